/*
 * Long-press callback for file rows. When nothing is selected, it records the pressed file and
 * sets the options flag. While a selection exists, it does nothing.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ak.filemanage.model.FileItem
import com.ak.filemanage.viewmodel.FileManagerUiState

class LongPressHandler(
    private val uiState: State<FileManagerUiState>,
    private val selectedFile: MutableState<FileItem?>,
    private val showOptions: MutableState<Boolean>
) : Function1<FileItem, Unit> {
    override fun invoke(file: FileItem) {
        if (!uiState.value.hasSelection) {
            selectedFile.value = file
            showOptions.value = true
        }
    }
}
