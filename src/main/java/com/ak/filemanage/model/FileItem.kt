package com.ak.filemanage.model

import com.ak.filemanage.util.FileManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A file or folder as listed, read once from [file]. Equality is the file's path, so the same
 * entry of two listings is one item for selection and the clipboard.
 */
data class FileItem(val file: File) {
    val name: String = file.name
    val path: String = file.absolutePath
    val isDirectory: Boolean = file.isDirectory
    val size: Long = if (isDirectory) 0L else file.length()
    val extension: String = file.extension.lowercase()
    val formattedSize: String = FileManager.formatFileSize(size)
    val formattedDate: String =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(file.lastModified()))

    val isImage: Boolean get() = !isDirectory && extension in IMAGE
    val isVideo: Boolean get() = !isDirectory && extension in VIDEO
    val isAudio: Boolean get() = !isDirectory && extension in AUDIO
    val isText: Boolean get() = !isDirectory && extension in TEXT
    val isDocument: Boolean get() = !isDirectory && extension in DOCUMENT
    val isArchive: Boolean get() = !isDirectory && extension in ARCHIVE

    /** Key of the item in a lazy list. */
    fun fileItemKey(): Any = path

    private companion object {
        val IMAGE = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic")
        val VIDEO = setOf("mp4", "avi", "mkv", "mov", "wmv", "flv", "3gp", "webm")
        val AUDIO = setOf("mp3", "wav", "flac", "aac", "ogg", "m4a", "wma")
        val TEXT = setOf("txt", "log", "json", "xml", "csv", "ini", "conf", "yaml", "yml", "properties",
            "java", "kt", "js", "css", "py", "sh", "c", "cpp", "h")
        val DOCUMENT = setOf("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "rtf", "odt")
        val ARCHIVE = setOf("zip", "rar", "7z", "tar", "gz", "bz2", "xz")
    }
}
