package com.ak.filemanage.ui.screen

import com.ak.filemanage.viewmodel.TextEditorViewModel
import java.io.File

class LoadFileCoroutine(
    private val viewModel: TextEditorViewModel,
    private val file: File
) {
    /**
     * Each call loads the file again; nothing guards against repeated runs.
     */
    suspend fun run() {
        viewModel.loadFile(file)
    }
}
