package com.ak.filemanage.viewmodel

import com.ak.filemanage.model.FileItem

/**
 * Starts at the primary shared storage root; selectedFiles is a Set, so adding the same item twice
 * keeps one entry.
 */
data class FileManagerUiState(
    val currentPath: String = "/storage/emulated/0",
    val files: List<FileItem> = emptyList(),
    val selectedFiles: Set<FileItem> = emptySet(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null,
    val isSelectionMode: Boolean = false,
    val storageInfo: com.ak.filemanage.util.StorageInfo? = null,
    val clipboardFiles: List<FileItem> = emptyList(),
    val isClipboardCutMode: Boolean = false,
    val selectionStats: SelectionStats? = null
)
