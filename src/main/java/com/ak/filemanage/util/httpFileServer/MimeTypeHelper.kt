/*
 * Maps a file extension to a MIME type and, for the web listing, to a Chinese type name and an
 * emoji icon. Extensions are lowercased with Locale.ROOT before lookup, and unknown ones get
 * application/octet-stream.
 */
package com.ak.filemanage.util.httpFileServer

import com.ak.filemanage.util.FileManager
import java.util.Locale

/**
 * MIME 类型与文件类型信息（网页列表的类型列和图标）
 */
object MimeTypeHelper {

    /**
     * isImage and isVideo go by the MIME prefix, so "svg" (image/svg+xml) counts as an image.
     */
    data class FileTypeInfo(val displayName: String, val icon: String, val mimeType: String) {
        fun isImage(): Boolean = mimeType.startsWith("image/")
        fun isVideo(): Boolean = mimeType.startsWith("video/")
    }

    /**
     * Keys must be lowercase, since lookups lowercase the extension first.
     */
    private val mimeTypes = mapOf(
        "txt" to "text/plain", "log" to "text/plain", "ini" to "text/plain", "cfg" to "text/plain",
        "conf" to "text/plain", "md" to "text/markdown", "html" to "text/html", "htm" to "text/html",
        "css" to "text/css", "js" to "application/javascript", "json" to "application/json",
        "xml" to "application/xml", "yml" to "text/yaml", "yaml" to "text/yaml", "csv" to "text/csv",
        "java" to "text/x-java", "kt" to "text/x-kotlin", "py" to "text/x-python", "c" to "text/x-c",
        "h" to "text/x-c", "cpp" to "text/x-c++", "cs" to "text/x-csharp", "php" to "text/x-php",
        "rb" to "text/x-ruby", "go" to "text/x-go", "rs" to "text/x-rust", "swift" to "text/x-swift",
        "sh" to "application/x-sh", "bat" to "text/plain",
        "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "png" to "image/png", "gif" to "image/gif",
        "bmp" to "image/bmp", "webp" to "image/webp", "svg" to "image/svg+xml", "ico" to "image/x-icon",
        "mp4" to "video/mp4", "mkv" to "video/x-matroska", "avi" to "video/x-msvideo", "mov" to "video/quicktime",
        "webm" to "video/webm", "3gp" to "video/3gpp", "flv" to "video/x-flv", "wmv" to "video/x-ms-wmv",
        "mp3" to "audio/mpeg", "wav" to "audio/wav", "flac" to "audio/flac", "aac" to "audio/aac",
        "ogg" to "audio/ogg", "m4a" to "audio/mp4",
        "pdf" to "application/pdf", "doc" to "application/msword",
        "docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "xls" to "application/vnd.ms-excel",
        "xlsx" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        "ppt" to "application/vnd.ms-powerpoint",
        "pptx" to "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        "zip" to "application/zip", "rar" to "application/vnd.rar", "7z" to "application/x-7z-compressed",
        "tar" to "application/x-tar", "gz" to "application/gzip", "apk" to "application/vnd.android.package-archive"
    )

    /**
     * Locale.ROOT keeps the case mapping independent of the device language, so "PNG" becomes
     * "png" and then image/png everywhere.
     */
    fun getMimeType(extension: String): String =
        mimeTypes[extension.lowercase(Locale.ROOT)] ?: "application/octet-stream"

    fun getFileTypeInfo(extension: String, isDirectory: Boolean): FileTypeInfo {
        // Folders skip the extension entirely, whatever their name contains.
        if (isDirectory) return FileTypeInfo("文件夹", "📁", "inode/directory")
        val ext = extension.lowercase(Locale.ROOT)
        val mimeType = getMimeType(ext)
        // The first matching branch wins: "mp3" is caught by audio/, while "json" is
        // application/json and only reaches the text icon through the explicit set below.
        val (displayName, icon) = when {
            mimeType.startsWith("image/") -> "图片" to "🖼️"
            mimeType.startsWith("video/") -> "视频" to "🎬"
            mimeType.startsWith("audio/") -> "音频" to "🎵"
            ext == "pdf" -> "PDF文档" to "📕"
            ext in setOf("doc", "docx") -> "Word文档" to "📘"
            ext in setOf("xls", "xlsx") -> "Excel表格" to "📗"
            ext in setOf("ppt", "pptx") -> "PPT演示文稿" to "📙"
            // These map to application/ types, so without their own branch they would fall through
            // to the generic one.
            ext in setOf("zip", "rar", "7z", "tar", "gz") -> "压缩文件" to "📦"
            ext == "apk" -> "安装包" to "📱"
            // js, json, xml and sh have non-text MIME types in the map, hence the explicit set;
            // "bat" and "md" arrive here through text/.
            mimeType.startsWith("text/") || ext in setOf("js", "json", "xml", "sh") -> "文本文件" to "📝"
            else -> (if (ext.isEmpty()) "文件" else "${ext.uppercase(Locale.ROOT)}文件") to "📄"
        }
        // For an unknown "xyz" this returns ("XYZ文件", "📄", application/octet-stream); an empty
        // extension gives just "文件".
        return FileTypeInfo(displayName, icon, mimeType)
    }

    /**
     * Delegates so that the web listing formats sizes exactly as the app does.
     */
    fun formatFileSize(size: Long): String = FileManager.formatFileSize(size)
}
