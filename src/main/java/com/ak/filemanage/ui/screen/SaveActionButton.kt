/*
 * Shows the editor's save button. It is enabled only while the editor state reports unsaved
 * changes, and its label comes from SaveButtonLabel.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.ak.filemanage.viewmodel.TextEditorViewModel
import com.ak.filemanage.viewmodel.TextEditorUiState

@Composable
internal fun androidx.compose.foundation.layout.RowScope.SaveActionButton(
    viewModel: TextEditorViewModel,
    editorState: State<TextEditorUiState>
) {
    // The click handler is remembered per view model and rebuilt only when a different view model
    // is passed. TextEditorAction is cast to a no-argument function so that it can serve as
    // onClick.
    TextButton(
        onClick = remember(viewModel) { TextEditorAction(viewModel, 1) as () -> Unit },
        enabled = editorState.value.isModified,
        content = { SaveButtonLabel(editorState) }
    )
}
