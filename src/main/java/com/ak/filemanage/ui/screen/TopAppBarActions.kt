/*
 * Supplies the file browser's top-bar icons and chooses between two sets from the shared uiState
 * on each composition. Every button forwards to the view model, to the showMenu flag or to
 * onClose, so this class holds no state of its own. The new button only flips showMenu to true,
 * and the menu itself is drawn wherever that state is read.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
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
        // Selection mode replaces the normal actions entirely: cancel, select all, copy and cut
        // only.
        if (uiState.value.hasSelection) {
            // remember keyed on viewModel keeps the same click lambda across recompositions and
            // builds a new one only when a different view model is passed.
            IconButton(onClick = remember(viewModel) { { viewModel.clearSelection() } }) {
                `ComposableSingletons$FileManagerScreenKt`.cancelSelectionIcon(currentComposer, 0)
            }
            IconButton(onClick = remember(viewModel) { { viewModel.selectAllFiles() } }) {
                `ComposableSingletons$FileManagerScreenKt`.selectAllIcon(currentComposer, 0)
            }
            IconButton(onClick = remember(viewModel) { { viewModel.copySelectedFiles() } }) {
                `ComposableSingletons$FileManagerScreenKt`.copyIcon(currentComposer, 0)
            }
            IconButton(onClick = remember(viewModel) { { viewModel.cutSelectedFiles() } }) {
                `ComposableSingletons$FileManagerScreenKt`.cutIcon(currentComposer, 0)
            }
        } else {
            // Paste is offered only while clipboardFiles is non-empty, so an empty clipboard shows
            // no paste button.
            if (uiState.value.clipboardFiles.isNotEmpty()) {
                IconButton(onClick = remember(viewModel) { { viewModel.pasteFiles() } }) {
                    `ComposableSingletons$FileManagerScreenKt`.pasteIcon(currentComposer, 0)
                }
            }
            // This only opens the menu state; nothing here decides what the menu contains.
            IconButton(onClick = remember { { showMenu.value = true } }) {
                `ComposableSingletons$FileManagerScreenKt`.newIcon(currentComposer, 0)
            }
            IconButton(onClick = remember(viewModel) { { viewModel.toggleSearch() } }) {
                `ComposableSingletons$FileManagerScreenKt`.searchIcon(currentComposer, 0)
            }
            // The network-share icon calls onClose, and the lambda is keyed on onClose so a new
            // callback replaces the remembered one.
            IconButton(onClick = remember(onClose) { { onClose() } }) {
                `ComposableSingletons$FileManagerScreenKt`.networkShareIcon(currentComposer, 0)
            }
        }
    }
}
