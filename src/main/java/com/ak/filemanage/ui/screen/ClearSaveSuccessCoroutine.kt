/*
 * Waits two seconds, then tells the editor view model to clear its save-success state.
 */
package com.ak.filemanage.ui.screen

import com.ak.filemanage.viewmodel.TextEditorViewModel
import kotlinx.coroutines.delay

internal suspend fun ClearSaveSuccessCoroutine(viewModel: TextEditorViewModel) {
    delay(2000)
    viewModel.clearSaveSuccess()
}
