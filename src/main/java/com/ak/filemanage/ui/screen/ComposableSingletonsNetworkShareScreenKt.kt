package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The network share screen's blocks that capture nothing, each built once: the top bar's title,
 * the back arrow of the round back button (RoundIconButtonContent) and the device list's empty
 * item.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$NetworkShareScreenKt` {

    internal var title: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -1046913172,
        tracked = false,
        block = @Composable {
            NetworkShareTitle()
        }
    ) as Function2<Composer, Int, Unit>

    internal var backIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1292487411,
        tracked = false,
        block = @Composable {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "返回",
                modifier = Modifier.size(18.dp),
                tint = Color(0xFF007AFF)
            )
        }
    ) as Function2<Composer, Int, Unit>

    // Typed as the item content it is: a ComposableLambda cast to Function3 fails Kotlin's arity
    // check (it answers 2, as a Function2, first).
    internal var noDevicesItem: @Composable LazyItemScope.() -> Unit = {
        NetworkDeviceItemContent()
    }
}
