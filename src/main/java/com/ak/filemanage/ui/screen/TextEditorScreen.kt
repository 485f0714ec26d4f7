package com.ak.filemanage.ui.screen

import androidx.activity.compose.BackHandler
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ak.filemanage.viewmodel.TextEditorViewModel
import java.io.File

/**
 * Opening the file reloads only when the file argument changes. With unsaved edits, back opens the
 * confirmation dialog instead of leaving; with none it calls onBackClick at once.
 */
@Composable
fun TextEditorScreen(
    file: File,
    onBackClick: () -> Unit,
    viewModel: TextEditorViewModel = viewModel()
) {
    val context = LocalContext.current
    // The derived value recomputes only when snapshot state read through viewModel.uiState
    // changes, so isModified below follows the view model.
    val uiState = remember { derivedStateOf { viewModel.uiState } }
    val showExitDialog = remember { mutableStateOf(false) }
    
    // 加载文件
    LaunchedEffect(file) { viewModel.loadFile(file) }
    
    // 处理返回按钮
    BackHandler {
        if (uiState.value.isModified) {
            showExitDialog.value = true
        } else {
            onBackClick()
        }
    }
    
    Scaffold(
        topBar = DialogOrTopBarContent(file, uiState, onBackClick, viewModel, 1),
        content = TextEditorScreenContent(viewModel, uiState)
    )
    
    // 未保存退出确认对话框
    if (showExitDialog.value) {
        // Tapping outside only hides this dialog: the screen stays open and nothing is saved or
        // discarded.
        AlertDialog(
            onDismissRequest = { showExitDialog.value = false },
            title = ComposableSingletonsTextEditorScreenKt.lambda8,
            text = ComposableSingletonsTextEditorScreenKt.lambda9,
            confirmButton = TextEditorActionButtons(showExitDialog, viewModel, onBackClick),
            dismissButton = DialogContent(showExitDialog, 2)
        )
    }
}
