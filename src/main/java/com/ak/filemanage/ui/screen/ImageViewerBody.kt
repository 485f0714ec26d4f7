/*
 * Shows an image file full-screen on black. Coil loads it asynchronously from the given File and
 * crossfades it in once it is ready.
 */
package com.ak.filemanage.ui.screen

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import coil.request.ImageRequest
import java.io.File

@Composable
internal fun ImageViewerBody(
    context: Context,
    file: File,
    paddingValues: PaddingValues
) {
    // Padding comes before background in the chain, so the black fills only the area inside the
    // padding.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        // ContentScale.Fit shows the whole image at its aspect ratio, which can leave black bars,
        // and the file name is its content description.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(file)
                .crossfade(true)
                .build(),
            contentDescription = file.name,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
    }
}
