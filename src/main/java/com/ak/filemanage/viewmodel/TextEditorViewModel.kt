/*
 * Keeps one text editor's state as Compose state and moves it through load, edit and save.
 * loadFile reads the file on viewModelScope and sets both content and originalContent;
 * updateContent compares edits against that baseline; saveFile writes the current content and
 * makes it the new baseline. saveFile does nothing until a loadFile has succeeded. Failures appear
 * in errorMessage and success in saveSuccess, which the screen resets with clearError and
 * clearSaveSuccess.
 */
package com.ak.filemanage.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ak.filemanage.util.FileManager

import java.io.File

import kotlinx.coroutines.launch

class TextEditorViewModel : ViewModel() {

    /**
     * Each change assigns a whole new copy, so Compose readers see the update and recompose.
     */
    var uiState by mutableStateOf(TextEditorUiState())
        private set

    fun clearError() {
        uiState = uiState.copy(errorMessage = null)
    }

    fun clearSaveSuccess() {
        uiState = uiState.copy(saveSuccess = false)
    }
    private var currentFile: File? = null

    fun loadFile(file: File) {
        viewModelScope.launch {
            uiState = uiState.copy(isLoading = true, errorMessage = null)

            try {
                val content = FileManager.readTextFile(file)
                // Set only with the file's content, so saveFile never writes one file's text into
                // another whose read failed or still runs.
                currentFile = file
                uiState = uiState.copy(
                    content = content,
                    originalContent = content,
                    isLoading = false,
                    isModified = false
                )
            } catch (e: Exception) {
                // The earlier text and currentFile stay as they were, so the editor keeps showing
                // the last loaded file.
                uiState = uiState.copy(
                    isLoading = false,
                    errorMessage = "无法读取文件: ${e.message}"
                )
            }
        }
    }

    fun updateContent(newContent: String) {
        // Example: with original "ab", typing "abc" gives true, and deleting back to "ab" gives
        // false again.
        uiState = uiState.copy(
            content = newContent,
            isModified = newContent != uiState.originalContent
        )
    }

    // onDismiss runs only after a successful write, so leaving waits for the file to be saved.
    @JvmOverloads
    fun saveFile(onDismiss: () -> Unit = {}) {
        val file = currentFile ?: return

        viewModelScope.launch {
            try {
                val success = FileManager.writeTextFile(file, uiState.content)
                if (success) {
                    // The saved text becomes the new baseline, so later edits are compared against
                    // what was written to disk.
                    uiState = uiState.copy(
                        originalContent = uiState.content,
                        isModified = false,
                        saveSuccess = true
                    )
                    onDismiss()
                } else {
                    uiState = uiState.copy(
                        errorMessage = "保存文件失败"
                    )
                }
            } catch (e: Exception) {
                uiState = uiState.copy(
                    errorMessage = "保存文件时出错: ${e.message}"
                )
            }
        }
    }
}
