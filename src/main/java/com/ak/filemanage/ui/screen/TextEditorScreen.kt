/*
 * Hosts the editor for one File. It loads the file whenever the file argument changes and shows a
 * scaffold whose top bar and body share one derived ui state. Leaving is guarded: handleBack,
 * passed to both the system BackHandler and the top bar, exits only when the state is not
 * modified. Otherwise it raises showExitDialog, and the confirmation dialog stays composed until
 * that flag is set back to false.
 */
package com.ak.filemanage.ui.screen

import androidx.activity.compose.BackHandler
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.ak.filemanage.viewmodel.TextEditorUiState
import com.ak.filemanage.viewmodel.TextEditorViewModel
import java.io.File

@Composable
fun TextEditorScreen(
    file: File,
    onBackClick: () -> Unit,
    viewModel: TextEditorViewModel = viewModel()
) {
    val context = LocalContext.current
    // remember keeps a single derived state object across recompositions, so the top bar, the body
    // and handleBack all read the same instance.
    val uiState = remember { derivedStateOf(TextEditorAction(viewModel, 0) as () -> TextEditorUiState) }
    val showExitDialog = remember { mutableStateOf(false) }
    
    // 加载文件
    LaunchedEffect(file) { LoadFileCoroutine(viewModel, file).run() }
    
    // 处理返回按钮
    val handleBack = {
        if (uiState.value.isModified) {
            // Modified text is never left silently on this path; the user has to answer the dialog
            // first.
            showExitDialog.value = true
        } else {
            onBackClick()
        }
    }
    // Registered while this screen is composed, so the system back gesture takes the same
    // unsaved-changes check.
    BackHandler(onBack = handleBack)
    
    Scaffold(
        topBar = DialogOrTopBarContent(file, uiState, handleBack, viewModel, 1) as @Composable () -> Unit,
        content = { padding -> TextEditorScreenContent(viewModel, uiState, padding) }
    )
    
    // 未保存退出确认对话框
    if (showExitDialog.value) {
        // Shown only while the flag is true, so hiding it takes nothing more than setting
        // showExitDialog to false, as dismissDialog does.
        AlertDialog(
            onDismissRequest = ScreenActionCallback(showExitDialog, 4) as () -> Unit,
            title = `ComposableSingletons$TextEditorScreenKt`.exitDialogTitle,
            text = `ComposableSingletons$TextEditorScreenKt`.exitDialogText,
            confirmButton = { TextEditorActionButtons(onBackClick, viewModel, showExitDialog) },
            dismissButton = DialogContent(showExitDialog, 2) as @Composable () -> Unit
        )
    }
}

/** Grey hint shown while the text is empty. */
@Composable
internal fun TextEditorPlaceholder() {
    Text(text = "输入文本内容...", color = Color(0xFF8E8E93), fontSize = 13.sp)
}

/** The state that the screen's derivedStateOf reads (TextEditorAction kind 0). */
fun uiStateOf(viewModel: TextEditorViewModel): TextEditorUiState = viewModel.uiState

/** Hides the unsaved-changes dialog when it is dismissed (ScreenActionCallback kind 4). */
fun dismissDialog(showExitDialog: MutableState<Boolean>): Any {
    showExitDialog.value = false
    return Unit
}

/** Sets the screen's showExitDialog state (ScreenActionCallback kind 5, DeferredCallLambda variant 2). */
fun setShowExitDialog(showExitDialog: MutableState<Boolean>, show: Boolean) {
    showExitDialog.value = show
}

/** The text_editor route's screen: the path argument names the file to edit. */
@Composable
fun TextEditorComposable(navController: NavController, filePath: String, onBack: () -> Unit) {
    // File(filePath) does no existence check here; the actual read happens later in
    // TextEditorScreen's LaunchedEffect.
    TextEditorScreen(file = File(filePath), onBackClick = onBack)
}
