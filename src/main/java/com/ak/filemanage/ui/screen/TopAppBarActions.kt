package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.ak.filemanage.viewmodel.FileManagerUiState
import com.ak.filemanage.viewmodel.FileManagerViewModel

class TopAppBarActions(
    private val viewModel: FileManagerViewModel,
    private val onClose: () -> Unit,
    private val uiState: State<FileManagerUiState>,
    private val showMenu: MutableState<Boolean>
) {
    @Composable
    fun RowScope.Actions() {
        // Selection mode replaces the normal actions entirely: cancel, select all, copy and move
        // only.
        if (uiState.value.isSelectionMode) {
            // Keying on viewModel keeps one click lambda per view model instance, so IconButton
            // gets the same onClick across recompositions.
            IconButton(onClick = remember(viewModel) { { viewModel.cancelSelection() } }) {
                ComposableSingletonsFileManagerScreenKt.lambda2()
            }
            IconButton(onClick = remember(viewModel) { { viewModel.selectAll() } }) {
                ComposableSingletonsFileManagerScreenKt.lambda3()
            }
            IconButton(onClick = remember(viewModel) { { viewModel.copySelectedFiles() } }) {
                ComposableSingletonsFileManagerScreenKt.lambda4()
            }
            IconButton(onClick = remember(viewModel) { { viewModel.moveSelectedFiles() } }) {
                ComposableSingletonsFileManagerScreenKt.lambda5()
            }
        } else {
            // Paste is offered only while clipboardFiles is non-empty.
            if (uiState.value.clipboardFiles.isNotEmpty()) {
                IconButton(onClick = remember(viewModel) { { viewModel.pasteFiles() } }) {
                    ComposableSingletonsFileManagerScreenKt.lambda6()
                }
            }
            // This only raises the shared showMenu flag. The menu is drawn and closed wherever
            // that state is read.
            IconButton(onClick = remember { { showMenu.value = true } }) {
                ComposableSingletonsFileManagerScreenKt.lambda7()
            }
            IconButton(onClick = remember(viewModel) { { viewModel.toggleSearch() } }) {
                ComposableSingletonsFileManagerScreenKt.lambda8()
            }
            // Keyed on onClose so a new callback replaces the remembered one.
            IconButton(onClick = remember(onClose) { { onClose() } }) {
                ComposableSingletonsFileManagerScreenKt.lambda9()
            }
        }
    }
}
