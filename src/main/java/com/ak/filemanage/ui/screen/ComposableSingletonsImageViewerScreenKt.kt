package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter

/**
 * The image viewer's block that captures nothing, built once: the white back arrow of the round
 * back button (ImageViewerBackButton), drawn on the translucent black top bar.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$ImageViewerScreenKt` {

    internal var backIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -1746221052,
        tracked = false,
        block = @Composable {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "返回",
                modifier = Modifier.size(18.dp),
                tint = Color.White
            )
        }
    ) as Function2<Composer, Int, Unit>
}

/** Factory of the image viewer's remembered load state (LambdaSupplier variant 0). */
internal object ImageViewerLoadState {
    /** A new state holding coil's state before any load: Empty. */
    @JvmStatic
    fun createDefault(): MutableState<AsyncImagePainter.State> = mutableStateOf(AsyncImagePainter.State.Empty)
}
