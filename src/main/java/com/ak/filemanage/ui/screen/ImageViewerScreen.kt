package com.ak.filemanage.ui.screen

import androidx.activity.compose.BackHandler
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import java.io.File

@Composable
fun ImageViewerScreen(
    file: File,
    onBackClick: () -> Unit
) {
    val context = LocalContext.current

    // System back calls the same callback as the top bar, so both leave the viewer the same way.
    BackHandler { onBackClick() }

    Scaffold(
        topBar = { ImageViewerTopBar(file, onBackClick) },
        containerColor = Color.Black
    ) { padding ->
        ImageViewerBody(context, file)
    }
}
