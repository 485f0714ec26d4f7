package com.ak.filemanage.ui.screen

import android.content.Context
import androidx.compose.runtime.State
import com.ak.filemanage.model.FileItem
import com.ak.filemanage.util.FileManager
import com.ak.filemanage.viewmodel.FileManagerUiState
import com.ak.filemanage.viewmodel.FileManagerViewModel

class FileClickHandler2(
    private val viewModel: FileManagerViewModel,
    private val onImageClick: (String) -> Unit,
    private val onTextClick: (String) -> Unit,
    private val onDocumentClick: (String) -> Unit,
    private val context: Context,
    private val uiState: State<FileManagerUiState>
) : Function1<FileItem, Unit> {
    override fun invoke(file: FileItem) {
        // Selection mode takes precedence, so any tap, even on a folder, goes to selectFile
        // instead of opening it.
        if (uiState.value.hasSelection) {
            viewModel.selectFile(file)
        } else if (file.isDirectory) {
            viewModel.loadFiles(file.path)
        } else if (file.isImage) {
            onImageClick(file.path)
        } else if (file.isText || file.extension == "md") {
            onTextClick(file.path)
        } else if (file.isDocument || file.extension == "html") {
            onDocumentClick(file.path)
        } else {
            // Anything not matched above is handed to FileManager.openFile with the underlying
            // file.
            FileManager.openFile(context, file.file)
        }
    }
}
