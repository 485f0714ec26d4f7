/*
 * Routes a tap on a file-list entry to exactly one action, and the class itself serves as the
 * (FileItem) -> Unit callback. Checks run in a fixed order: selection mode, directory, image, text
 * or markdown, document or html. Anything left goes to FileManager.openFile with the stored
 * context.
 */
package com.ak.filemanage.ui.screen

import android.content.Context
import androidx.compose.runtime.State
import com.ak.filemanage.model.FileItem
import com.ak.filemanage.util.FileManager
import com.ak.filemanage.viewmodel.FileManagerUiState
import com.ak.filemanage.viewmodel.FileManagerViewModel

class FileClickHandler(
    private val viewModel: FileManagerViewModel,
    private val onImageClick: (String) -> Unit,
    private val onTextClick: (String) -> Unit,
    private val onDocumentClick: (String) -> Unit,
    private val context: Context,
    private val uiState: State<FileManagerUiState>
) : (FileItem) -> Unit {
    override fun invoke(file: FileItem) {
        // Selection mode outranks everything, so tapping a folder while items are selected goes to
        // selectFile instead of navigating.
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
            FileManager.openFile(context, file.file)
        }
    }
}
