package com.ak.filemanage.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.ak.filemanage.model.FileItem
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * File operations on shared storage. The suspending ones run on Dispatchers.IO and report failure
 * as false; folders are counted, copied, moved and deleted as wholes.
 */
object FileManager {
    private const val ROOT = "/storage/emulated/0"

    /** Folders first, then files, each by name ignoring case. Throws when the folder can't be listed. */
    suspend fun getFiles(path: String): List<FileItem> = withContext(Dispatchers.IO) {
        val children = File(path).listFiles() ?: throw IOException("无法读取目录: $path")
        children.map { FileItem(it) }
            .sortedWith(compareBy<FileItem>({ !it.isDirectory }, { it.name.lowercase() }))
    }

    suspend fun getStorageInfo(): StorageInfo = withContext(Dispatchers.IO) {
        val root = File(ROOT)
        val total = root.totalSpace
        val free = root.usableSpace
        StorageInfo(totalSpace = total, freeSpace = free, usedSpace = total - free)
    }

    fun getDirectorySize(dir: File): Long =
        dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }

    /** Renames within the same folder; fails when the new name exists. */
    suspend fun renameFile(file: File, newName: String): Boolean = withContext(Dispatchers.IO) {
        val target = File(file.parentFile, newName)
        !target.exists() && file.renameTo(target)
    }

    /** Copies a file or a whole folder; fails when the target exists. */
    suspend fun copyFile(source: File, target: File): Boolean = withContext(Dispatchers.IO) {
        try {
            !target.exists() && source.copyRecursively(target, overwrite = false)
        } catch (e: Exception) {
            false
        }
    }

    /** Moves by renaming, or by copying and deleting across file systems; fails when the target exists. */
    suspend fun moveFile(source: File, target: File): Boolean = withContext(Dispatchers.IO) {
        try {
            !target.exists() && (source.renameTo(target) ||
                    (source.copyRecursively(target, overwrite = false) && source.deleteRecursively()))
        } catch (e: Exception) {
            false
        }
    }

    suspend fun deleteFile(file: File): Boolean = withContext(Dispatchers.IO) {
        file.exists() && file.deleteRecursively()
    }

    /** Creates a folder, or a file holding [template]; fails when the name exists. */
    suspend fun createFile(path: String, name: String, isDirectory: Boolean, template: String): Boolean =
        withContext(Dispatchers.IO) {
            val target = File(path, name)
            try {
                when {
                    target.exists() -> false
                    isDirectory -> target.mkdirs()
                    else -> target.createNewFile().also { if (it && template.isNotEmpty()) target.writeText(template) }
                }
            } catch (e: IOException) {
                false
            }
        }

    /** Throws when the file can't be read, so callers show the reason. */
    suspend fun readTextFile(file: File): String = withContext(Dispatchers.IO) { file.readText() }

    suspend fun writeTextFile(file: File, content: String): Boolean = withContext(Dispatchers.IO) {
        try {
            file.writeText(content)
            true
        } catch (e: IOException) {
            false
        }
    }

    /** The file's content URI from this app's FileProvider, which another app is granted to read. */
    fun contentUri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)

    fun mimeTypeOf(file: File): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"

    /** Hands the file to another app through this app's FileProvider, with a chooser. */
    fun openFile(context: Context, file: File) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(contentUri(context, file), mimeTypeOf(file))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(intent, file.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun formatFileSize(size: Long): String = when {
        size < 1024 -> "$size B"
        size < 1024L * 1024 -> String.format(Locale.US, "%.1f KB", size / 1024.0)
        size < 1024L * 1024 * 1024 -> String.format(Locale.US, "%.1f MB", size / (1024.0 * 1024))
        else -> String.format(Locale.US, "%.2f GB", size / (1024.0 * 1024 * 1024))
    }
}
