/*
 * Renders one of two small pieces of content, chosen by kind. For 0 it shows an example file name
 * for the chosen type, but only while a boolean state is false. For any other value it shows an up
 * button unless the file manager is at /storage/emulated/0. target and stateHolder are untyped and
 * cast inside each branch, so callers must pass the types that branch expects.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.ak.filemanage.viewmodel.FileManagerUiState
import com.ak.filemanage.viewmodel.FileManagerViewModel

@Composable
internal fun ScreenHintOrBackContent(
    kind: Int,
    target: Any,
    stateHolder: State<Any>
) {
    when (kind) {
        0 -> {
            // A target or state value of the wrong type throws ClassCastException. For a type
            // whose extension is md, the hint reads 示例.md.
            if (!(target as MutableState<Boolean>).value) {
                Text(
                    text = "示例." + (stateHolder.value as CreateFileType).extension,
                    color = Color(0xFFB0B0B0)
                )
            }
        }
        else -> {
            val viewModel = target as FileManagerViewModel
            // The path is compared as an exact string, so the button is hidden only at that
            // precise path.
            if ((stateHolder.value as FileManagerUiState).currentPath != "/storage/emulated/0") {
                IconButton(onClick = remember(viewModel) { ViewModelAction(viewModel, 1).asAction() }) {
                    `ComposableSingletons$FileManagerScreenKt`.upIcon(currentComposer, 0)
                }
            }
        }
    }
}
