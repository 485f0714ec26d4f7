/*
 * Immutable text editor state; the view model replaces it through copy with changed fields.
 */
package com.ak.filemanage.viewmodel

data class TextEditorUiState(
    val content: String = "",
    val originalContent: String = "",
    val isLoading: Boolean = false,
    val isModified: Boolean = false,
    val errorMessage: String? = null,
    val saveSuccess: Boolean = false
)
