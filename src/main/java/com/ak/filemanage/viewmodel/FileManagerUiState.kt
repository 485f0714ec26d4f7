/*
 * Immutable snapshot of the file browser's state, replaced as a whole through copy() with changed
 * fields.
 */
package com.ak.filemanage.viewmodel

import com.ak.filemanage.model.FileItem

/**
 * hasSelection and selectionStats are stored rather than computed from selectedFiles, so each copy
 * must update them together.
 */
data class FileManagerUiState(
    val currentPath: String = "/storage/emulated/0",
    val files: List<FileItem> = emptyList(),
    val selectedFiles: Set<FileItem> = emptySet(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val message: String? = null,
    val hasSelection: Boolean = false,
    val storageInfo: com.ak.filemanage.util.StorageInfo? = null,
    val clipboardFiles: List<FileItem> = emptyList(),
    val isClipboardCutMode: Boolean = false,
    val selectionStats: SelectionStats? = null
)
