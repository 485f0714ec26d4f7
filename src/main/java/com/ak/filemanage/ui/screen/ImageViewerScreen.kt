package com.ak.filemanage.ui.screen

import androidx.activity.compose.BackHandler
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import java.io.File

@Composable
fun ImageViewerScreen(
    file: File,
    onBackClick: () -> Unit
) {
    val context = LocalContext.current

    // System back calls the same callback as the top bar, so both leave the viewer the same way.
    BackHandler(onBack = CallbackAction(2, onBackClick) as () -> Unit)

    Scaffold(
        topBar = { ImageViewerTopBar(file, onBackClick) },
        containerColor = Color.Black
    ) { padding ->
        ImageViewerBody(context, file, padding)
    }
}

/** The image_viewer route's screen: the path argument names the image to show. */
@Composable
fun ImageViewerComposable(navController: NavController, filePath: String, onBack: () -> Unit) {
    ScreenContentLambda(File(filePath), onBack, 0).invoke(currentComposer, 0)
}

/** Runs the viewer's back callback (CallbackAction variant 2). */
fun invokeImageCallback(onBackClick: () -> Unit): Any {
    onBackClick()
    return Unit
}

/** Composes ImageViewerScreen again with the same file and callback (ScreenContentLambda kind 1). */
@Suppress("UNCHECKED_CAST")
fun updateImageViewerScreen(file: File, onBackClick: () -> Unit, changed: Int, composer: Composer, flags: Int): Any {
    val screen: @Composable () -> Unit = { ImageViewerScreen(file, onBackClick) }
    (screen as Function2<Composer, Int, Unit>).invoke(composer, changed or 1)
    return Unit
}
