/*
 * Renders one row of a lazy file list, using the compact SimpleFileItemComponent while selection
 * mode is on and FileItemComponent otherwise. Both branches work the same way. They read the row's
 * selected flag from uiState, build a click handler and a long-press handler that are remembered
 * across recompositions, and pass all three to the component. The long-press handler writes into
 * selectedFileState and showOptionsState, which are MutableState holders supplied by the caller.
 */
package com.ak.filemanage.ui.screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.ak.filemanage.model.FileItem
import com.ak.filemanage.ui.components.FileItemComponent
import com.ak.filemanage.ui.components.SimpleFileItemComponent
import com.ak.filemanage.viewmodel.FileManagerUiState
import com.ak.filemanage.viewmodel.FileManagerViewModel

@Composable
fun LazyItemScope.FileListItemContent(
    files: List<FileItem>,
    index: Int,
    selectionMode: Boolean,
    viewModel: FileManagerViewModel,
    onImageClick: (String) -> Unit,
    onTextClick: (String) -> Unit,
    onDocumentClick: (String) -> Unit,
    context: Context,
    uiState: State<FileManagerUiState>,
    selectedFileState: MutableState<FileItem?>,
    showOptionsState: MutableState<Boolean>
) {
    // The caller must pass an index inside files, or this lookup throws.
    val file = files[index]
    if (selectionMode) {
        // The row counts as selected when uiState's selectedFiles contains an equal FileItem.
        // Reading uiState.value here makes the row recompose when the selection changes.
        val isSelected = uiState.value.selectedFiles.contains(file)

        // A new click handler is built only when the view model, a callback or the context
        // changes. uiState is passed as the State holder rather than used as a key.
        val onFileClick = remember(viewModel, onImageClick, onTextClick, onDocumentClick, context) {
            FileClickHandler(viewModel, onImageClick, onTextClick, onDocumentClick, context, uiState)
        }
        // With no keys, the first handler is kept for the row's lifetime. It holds the State
        // holders themselves, so it sees their later values.
        val onFileLongClick = remember {
            LongPressHandler(uiState, selectedFileState, showOptionsState)
        }
        SimpleFileItemComponent(
            fileItem = file,
            selected = isSelected,
            onItemClick = onFileClick,
            onItemLongClick = onFileLongClick
        )
    } else {
        val isSelected = uiState.value.selectedFiles.contains(file)

        val onFileClick = remember(viewModel, onImageClick, onTextClick, onDocumentClick, context) {
            FileClickHandler(viewModel, onImageClick, onTextClick, onDocumentClick, context, uiState)
        }
        val onFileLongClick = remember {
            LongPressHandler(uiState, selectedFileState, showOptionsState)
        }
        FileItemComponent(
            fileItem = file,
            selected = isSelected,
            onItemClick = onFileClick,
            onItemLongClick = onFileLongClick
        )
    }
}
