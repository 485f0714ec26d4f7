/*
 * Shows the text editor's Back and Save buttons in a row; Back's handler is a DeferredCallLambda
 * built from the navigate-back callback and the exit dialog flag, and Save hides the dialog and
 * then saves.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.ak.filemanage.R
import com.ak.filemanage.viewmodel.TextEditorViewModel

@Composable
fun TextEditorActionButtons(
    onNavigateBack: () -> Unit,
    viewModel: TextEditorViewModel,
    showExitDialog: MutableState<Boolean>
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        TextButton(
            onClick = DeferredCallLambda(2, onNavigateBack, showExitDialog) as () -> Unit,
            content = {
                Text(stringResource(id = R.string.back))
            }
        )

        // The dialog flag is cleared before saveFile is called, and onNavigateBack is handed over
        // as onDismiss, so leaving the screen is left to the view model.
        TextButton(
            onClick = {
                showExitDialog.value = false
                viewModel.saveFile(onDismiss = onNavigateBack)
            },
            content = {
                Text(stringResource(R.string.save))
            }
        )
    }
}
