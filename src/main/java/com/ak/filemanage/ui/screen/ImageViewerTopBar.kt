/*
 * Top bar for the image viewer. It shows the file's name and size through FileInfoContent on
 * 60%-opaque black, with a navigation icon built from onBack and no actions.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import java.io.File

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ImageViewerTopBar(
    file: File,
    onBack: () -> Unit
) {
    TopAppBar(
        title = { FileInfoContent(file) },
        navigationIcon = ImageViewerBackButton(onBack) as @Composable () -> Unit,
        actions = { },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Black.copy(alpha = 0.6f))
    )
}
