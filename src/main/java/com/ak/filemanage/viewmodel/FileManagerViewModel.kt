/*
 * Keeps the file browser's screen state in one immutable FileManagerUiState held in Compose state,
 * and replaces it with a copy on every change so the UI recomposes from a consistent snapshot.
 * File operations run in viewModelScope coroutines that call FileManager item by item, count
 * successes and failures, reload the current path through loadFiles when anything changed, and
 * then post a message and clear the selection. Selection methods rebuild selectedFiles,
 * hasSelection and selectionStats together so the three agree. pathHistory records loaded paths
 * for navigateBack, and searchQuery filters the loaded list without reloading it.
 */
package com.ak.filemanage.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ak.filemanage.model.FileItem
import com.ak.filemanage.util.FileManager
import java.io.File
import kotlinx.coroutines.launch

class FileManagerViewModel : ViewModel() {
    /**
     * Only this class can replace the state; each update is a whole copy, so a reader never sees
     * half of one change.
     */
    var uiState by mutableStateOf(FileManagerUiState())
        private set

    /**
     * A stack of loaded paths: loadFiles pushes a path only after it loads, and navigateBack pops
     * it.
     */
    private val pathHistory = mutableListOf<String>()

    /**
     * Each call launches its own coroutine, so construction does not wait for disk access; the
     * first path that loads becomes the bottom entry of pathHistory.
     */
    init {
        loadStorageInfo()
        loadFiles("/storage/emulated/0")
    }

    /**
     * Runs on the caller's thread each time the selection changes, and folder sizes come from
     * FileManager.getDirectorySize. Example: a.TXT, b.txt, c and folder d give fileCount 3,
     * folderCount 1 and fileTypeStats {txt=2, 无扩展名=1}.
     */
    private fun calculateSelectionStats(files: List<FileItem>): SelectionStats {
        var fileCount = 0
        var folderCount = 0
        var totalSize = 0L
        val fileTypeStats = mutableMapOf<String, Int>()

        files.forEach { file ->
            if (file.isDirectory) {
                folderCount++
                totalSize += FileManager.getDirectorySize(file.file)
            } else {
                fileCount++
                totalSize += file.size
                // The extension is lowercased so "TXT" and "txt" share one key, and files with no
                // extension are grouped under a fixed label.
                val type = file.file.extension.lowercase().takeIf { it.isNotEmpty() } ?: "无扩展名"
                fileTypeStats[type] = (fileTypeStats[type] ?: 0) + 1
            }
        }

        return SelectionStats(
            fileCount = fileCount,
            folderCount = folderCount,
            totalSize = totalSize,
            fileTypeStats = fileTypeStats
        )
    }

    private fun loadStorageInfo() {
        // Any exception is swallowed, so storageInfo keeps whatever value the state already had.
        viewModelScope.launch {
            try {
                val storageInfo = FileManager.getStorageInfo()
                uiState = uiState.copy(
                    storageInfo = storageInfo
                )
            } catch (e: Exception) {
                // 忽略存储信息加载错误
            }
        }
    }

    /**
     * 批量重命名选中的文件
     */
    fun batchRename(prefix: String = "", suffix: String = "") {
        viewModelScope.launch {
            // The selection is copied before the loop, so state changes made while renaming do not
            // alter the set being processed.
            val selectedFiles = uiState.selectedFiles.toList()
            var successCount = 0
            var failCount = 0

            // The prefix and suffix wrap the part before the last dot, and the last extension is
            // put back. Examples with prefix "a_" and suffix "_b": "report.tar.gz" becomes
            // "a_report.tar_b.gz", a folder "docs" becomes "a_docs_b", "README" becomes
            // "a_README_b", and ".bashrc" becomes "a__b.bashrc".
            selectedFiles.forEach { fileItem ->
                val newName = prefix +
                        (if (fileItem.isDirectory) fileItem.name else fileItem.name.substringBeforeLast(".")) +
                        suffix +
                        (if (!fileItem.isDirectory && fileItem.name.contains("."))
                            ".${fileItem.name.substringAfterLast(".")}" else "")

                val success = FileManager.renameFile(fileItem.file, newName)
                if (success) successCount++ else failCount++
            }

            // The listing is reloaded only when at least one rename succeeded; if every rename
            // failed, the folder is unchanged.
            if (successCount > 0) {
                loadFiles(uiState.currentPath)
            }

            val message = if (failCount == 0) {
                "成功重命名 $successCount 个文件"
            } else {
                "成功重命名 $successCount 个文件，失败 $failCount 个"
            }

            uiState = uiState.copy(
                message = message,
                selectedFiles = emptySet(), // 清空选中
                hasSelection = false,
                selectionStats = null
            )
        }
    }

    /**
     * 清空剪贴板
     */
    fun clearClipboard() {
        // Only the clipboard references are dropped; no files on disk are touched.
        uiState = uiState.copy(
            clipboardFiles = emptyList(),
            isClipboardCutMode = false,
            message = "已清空剪贴板"
        )
    }

    /**
     * Clears both the message and the error channel in one copy.
     */
    fun clearMessages() {
        uiState = uiState.copy(
            message = null,
            error = null
        )
    }

    /**
     * 清空选择
     */
    fun clearSelection() {
        uiState = uiState.copy(
            selectedFiles = emptySet(),
            hasSelection = false,
            selectionStats = null
        )
    }

    /**
     * 复制选中的文件（到剪贴板）
     */
    fun copySelectedFiles() {
        // The count is read into a local before the copy, so the message reports the number of
        // items moved to the clipboard.
        val selectedCount = uiState.selectedFiles.size
        // Nothing on disk changes here; the items are only remembered, and cut mode false makes
        // pasteFiles copy them.
        uiState = uiState.copy(
            clipboardFiles = uiState.selectedFiles.toList(),
            isClipboardCutMode = false,
            selectedFiles = emptySet(),
            hasSelection = false,
            selectionStats = null,
            message = "已复制 $selectedCount 个文件到剪贴板"
        )
    }

    /**
     * 直接复制选中的文件到目标路径
     */
    fun copySelectedFilesToPath(targetPath: String) {
        // Each item goes to targetPath under its own name, with no check for an existing file, and
        // no reload of the current listing follows.
        viewModelScope.launch {
            var successCount = 0
            var failCount = 0

            uiState.selectedFiles.toList().forEach { fileItem ->
                val targetFile = File(targetPath, fileItem.name)
                val success = FileManager.copyFile(fileItem.file, targetFile)
                if (success) successCount++ else failCount++
            }

            val message = if (failCount == 0) {
                "成功复制 $successCount 个文件"
            } else {
                "成功复制 $successCount 个文件，失败 $failCount 个"
            }

            uiState = uiState.copy(
                message = message,
                selectedFiles = emptySet(),
                hasSelection = false,
                selectionStats = null
            )
        }
    }

    fun createNewFile(name: String, isDirectory: Boolean, template: String = "") {
        viewModelScope.launch {
            // The path is read once, so the file is created where the user was when the call
            // began.
            val currentPath = uiState.currentPath
            val success = FileManager.createFile(currentPath, name, isDirectory, template)
            val fileType = if (isDirectory) "文件夹" else "文件"

            // On success the folder is reloaded and a message is posted; on failure only error is
            // set.
            if (success) {
                loadFiles(uiState.currentPath)
                uiState = uiState.copy(
                    message = "成功创建$fileType: $name"
                )
            } else {
                uiState = uiState.copy(
                    error = "创建$fileType 失败: $name"
                )
            }
        }
    }

    /**
     * 剪切选中的文件（到剪贴板）
     */
    fun cutSelectedFiles() {
        val selectedCount = uiState.selectedFiles.size
        // Same as copySelectedFiles except for cut mode, which makes pasteFiles move the items and
        // then empty the clipboard.
        uiState = uiState.copy(
            clipboardFiles = uiState.selectedFiles.toList(),
            isClipboardCutMode = true,
            selectedFiles = emptySet(),
            hasSelection = false,
            selectionStats = null,
            message = "已剪切 $selectedCount 个文件到剪贴板"
        )
    }

    /**
     * 删除选中的文件
     */
    fun deleteSelectedFiles() {
        viewModelScope.launch {
            val selectedFiles = uiState.selectedFiles.toList()
            var successCount = 0
            var failCount = 0

            // Each item is deleted on its own, so one failure does not stop the rest of the batch.
            selectedFiles.forEach { fileItem ->
                val success = FileManager.deleteFile(fileItem.file)
                if (success) {
                    successCount++
                } else {
                    failCount++
                }
            }

            // 如果有文件被删除，重新加载文件列表
            if (successCount > 0) {
                loadFiles(uiState.currentPath)
            }

            val message = if (failCount == 0) {
                "成功删除 $successCount 个文件"
            } else {
                "成功删除 $successCount 个文件，失败 $failCount 个"
            }

            uiState = uiState.copy(
                message = message,
                selectedFiles = emptySet(), // 清空选中
                hasSelection = false,
                selectionStats = null
            )
        }
    }

    /**
     * 获取剪贴板文件信息
     */
    fun getClipboardInfo(): String? {
        // Returns null when the clipboard is empty; otherwise, for example, three cut items give
        // "剪贴板: 剪切 3 个文件".
        return if (uiState.clipboardFiles.isNotEmpty()) {
            val mode = if (uiState.isClipboardCutMode) "剪切" else "复制"
            val count = uiState.clipboardFiles.size
            "剪贴板: $mode $count 个文件"
        } else null
    }

    /**
     * 获取选中文件总大小
     */
    fun getSelectedFilesSize(): Long {
        // Uses the same sizing rule as calculateSelectionStats, but recomputes it on every call
        // instead of reading selectionStats.
        return uiState.selectedFiles.sumOf { fileItem ->
            if (fileItem.isDirectory) {
                FileManager.getDirectorySize(fileItem.file)
            } else {
                fileItem.size
            }
        }
    }

    fun loadFiles(path: String) {
        viewModelScope.launch {
            // Clears error and message first, so a result from an earlier operation does not stay
            // on screen across a reload.
            uiState = uiState.copy(isLoading = true, error = null, message = null)

            try {
                val files = FileManager.getFiles(path)

                // The selection is cleared along with the new listing, because the old FileItems
                // belong to the previous contents.
                uiState = uiState.copy(
                    currentPath = path,
                    files = files,
                    selectedFiles = emptySet(),
                    isLoading = false,
                    hasSelection = false,
                    selectionStats = null
                )

                // 添加到历史记录
                if (pathHistory.isEmpty() || pathHistory.last() != path) {
                    // A path equal to the last entry is not pushed again. Example: loading /a,
                    // then /a/b, then refreshing /a/b leaves [/a, /a/b]; navigateBack then pops
                    // /a/b and loads /a, which is not pushed twice.
                    pathHistory.add(path)
                }

            } catch (e: Exception) {
                // On failure currentPath, files and pathHistory keep their old values, so the
                // previous folder stays on screen.
                uiState = uiState.copy(
                    isLoading = false,
                    error = "无法加载文件: ${e.message}"
                )
            }
        }
    }

    /**
     * 移动选中的文件到目标路径
     */
    fun moveSelectedFilesToPath(targetPath: String) {
        viewModelScope.launch {
            var successCount = 0
            var failCount = 0

            // Each item is moved to targetPath under its own name; the reload below drops the
            // moved items from the current listing.
            uiState.selectedFiles.toList().forEach { fileItem ->
                val targetFile = File(targetPath, fileItem.name)
                val success = FileManager.moveFile(fileItem.file, targetFile)
                if (success) successCount++ else failCount++
            }

            // 如果有移动成功，重新加载文件列表
            if (successCount > 0) {
                loadFiles(uiState.currentPath)
            }

            val message = if (failCount == 0) {
                "成功移动 $successCount 个文件"
            } else {
                "成功移动 $successCount 个文件，失败 $failCount 个"
            }

            uiState = uiState.copy(
                message = message,
                selectedFiles = emptySet(),
                hasSelection = false,
                selectionStats = null
            )
        }
    }

    fun navigateBack(): Boolean {
        // Returns false and loads nothing when only the first path remains in the history.
        if (pathHistory.size > 1) {
            pathHistory.removeAt(pathHistory.size - 1)  // 删除当前路径
            val previousPath = pathHistory.lastOrNull()
            loadFiles(previousPath ?: "/storage/emulated/0")
            return true
        }
        return false
    }

    fun navigateUp() {
        // At the root parentFile is null, and a parent that does not exist is ignored; either way
        // nothing loads. Otherwise the parent is loaded through loadFiles and pushed onto the
        // history.
        val currentFile = File(uiState.currentPath)
        currentFile.parentFile?.let { parentFile ->
            if (parentFile.exists()) {
                loadFiles(parentFile.absolutePath)
            }
        }
    }

    fun pasteFiles() {
        viewModelScope.launch {
            // The target path and the clipboard list are read once; isClipboardCutMode is read
            // from the state at each use.
            val targetPath = uiState.currentPath
            val clipboardFiles = uiState.clipboardFiles
            var successCount = 0
            var failCount = 0


            clipboardFiles.forEach { fileItem ->
                val targetFile = File(targetPath, fileItem.name)

                // 检查目标文件是否已存在，如果存在则重命名. A cut pasted back into its own folder is
                // already in place, so it keeps its name.
                if (uiState.isClipboardCutMode && targetFile.absoluteFile == fileItem.file.absoluteFile) {
                    successCount++
                } else if (targetFile.exists()) {
                    val timestamp = System.currentTimeMillis()
                    val nameWithoutExt = fileItem.name.substringBeforeLast(".")
                    val extension = if (fileItem.name.contains("."))
                        ".${fileItem.name.substringAfterLast(".")}" else ""
                    val newTargetFile = File(targetPath, "${nameWithoutExt}_$timestamp$extension")

                    val success = if (uiState.isClipboardCutMode) {
                        FileManager.moveFile(fileItem.file, newTargetFile)
                    } else {
                        FileManager.copyFile(fileItem.file, newTargetFile)
                    }

                    if (success) successCount++ else failCount++
                } else {
                    val success = if (uiState.isClipboardCutMode) {
                        FileManager.moveFile(fileItem.file, targetFile)
                    } else {
                        FileManager.copyFile(fileItem.file, targetFile)
                    }

                    if (success) successCount++ else failCount++
                }
            }

            // 如果有文件被粘贴，重新加载文件列表
            if (successCount > 0) {
                loadFiles(uiState.currentPath)
            }

            // 如果是剪切模式，清空剪贴板
            val message = if (failCount == 0) {
                val action = if (uiState.isClipboardCutMode) "移动" else "复制"
                "成功$action $successCount 个文件"
            } else {
                val action = if (uiState.isClipboardCutMode) "移动" else "复制"
                "成功$action $successCount 个文件，失败 $failCount 个"
            }

            // After a cut the sources are gone from their old place, so the clipboard is emptied;
            // after a copy it stays, so the same items can be pasted again.
            if (uiState.isClipboardCutMode) {
                uiState = uiState.copy(
                    message = message,
                    clipboardFiles = emptyList(),
                    isClipboardCutMode = false
                )
            } else {
                uiState = uiState.copy(
                    message = message
                )
            }
        }
    }

    fun refreshFiles() {
        // Goes through the same history rule, so refreshing adds no history entry.
        loadFiles(uiState.currentPath)
    }

    /**
     * 重命名文件
     */
    fun renameFile(fileItem: FileItem, newName: String) {
        viewModelScope.launch {
            // Reloads only on success; on failure only error is set and the listing is left as it
            // is.
            val success = FileManager.renameFile(fileItem.file, newName)
            if (success) {
                loadFiles(uiState.currentPath)
                uiState = uiState.copy(
                    message = "重命名成功"
                )
            } else {
                uiState = uiState.copy(
                    error = "重命名失败"
                )
            }
        }
    }

    /**
     * 全选文件
     */
    fun selectAllFiles() {
        // An empty folder gives an empty selection with hasSelection false and no stats.
        val allFiles = uiState.files.toSet()
        val hasSelection = allFiles.isNotEmpty()
        val selectionStats = if (hasSelection) calculateSelectionStats(uiState.files) else null
        uiState = uiState.copy(
            selectedFiles = allFiles,
            hasSelection = hasSelection,
            selectionStats = selectionStats
        )
    }

    /**
     * 按文件类型全选
     */
    fun selectAllFilesByType(extension: String) {
        // Adds to the current selection instead of replacing it. The extension is matched without
        // its dot and ignoring case, so "JPG" matches photo.jpg; folders never match.
        val filesOfType = uiState.files.filter {
            !it.isDirectory && it.file.extension.lowercase() == extension.lowercase()
        }
        val newSelection = uiState.selectedFiles + filesOfType
        val hasSelection = newSelection.isNotEmpty()
        val selectionStats = if (hasSelection) calculateSelectionStats(newSelection.toList()) else null
        uiState = uiState.copy(
            selectedFiles = newSelection,
            hasSelection = hasSelection,
            selectionStats = selectionStats
        )
    }

    /**
     * 选择/取消选择文件
     */
    fun selectFile(file: FileItem) {
        // Toggles membership, which depends on FileItem equality; removing the last item sets
        // hasSelection false and selectionStats null.
        val currentSelection = uiState.selectedFiles.toMutableSet()
        if (file in currentSelection) {
            currentSelection.remove(file)
        } else {
            currentSelection.add(file)
        }
        val hasSelection = currentSelection.isNotEmpty()
        val selectionStats = if (hasSelection) calculateSelectionStats(currentSelection.toList()) else null
        uiState = uiState.copy(
            selectedFiles = currentSelection,
            hasSelection = hasSelection,
            selectionStats = selectionStats
        )
    }

    /**
     * 反选
     */
    fun selectInvert() {
        val allFiles = uiState.files.toSet()
        val currentSelection = uiState.selectedFiles
        // Example: files {a, b, c} with {a} selected become {b, c}; items selected but missing
        // from the current listing are dropped.
        val newSelection = allFiles - currentSelection
        val hasSelection = newSelection.isNotEmpty()
        val selectionStats = if (hasSelection) calculateSelectionStats(newSelection.toList()) else null
        uiState = uiState.copy(
            selectedFiles = newSelection,
            hasSelection = hasSelection,
            selectionStats = selectionStats
        )
    }

    companion object {
        private const val TAG = "FileManagerViewModel"
    }

    /**
     * 搜索词：null 时搜索关闭，列表为当前目录的全部文件
     */
    var searchQuery by mutableStateOf<String?>(null)
        private set

    /**
     * 打开或关闭搜索（关闭时清空搜索词）
     */
    fun toggleSearch() {
        // Opening sets an empty query, which every name contains, so the full list shows until the
        // user types.
        searchQuery = if (searchQuery == null) "" else null
    }

    fun updateSearchQuery(query: String) {
        searchQuery = query
    }

    /**
     * 名称含搜索词（不区分大小写）的文件；搜索关闭时为全部文件
     */
    fun filteredFiles(): List<FileItem> {
        // Computed from uiState.files on every call and never stored; for example, query "Rep"
        // matches "report.txt".
        val query = searchQuery ?: return uiState.files
        return uiState.files.filter { it.name.contains(query, ignoreCase = true) }
    }
}
