package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Each block is built once and held here, so every use shares one lambda instance instead of
 * creating a new one on each composition.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$DocumentViewerScreenKt` {

    /**
     * tracked = false is enough because the block captures no values that could change. Keys must
     * stay distinct between entries.
     */
    internal var backIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -433939714,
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

    internal var shareIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 699537103,
        tracked = false,
        block = @Composable {
            Icon(
                imageVector = Icons.Default.Share,
                contentDescription = "分享",
                modifier = Modifier.size(18.dp),
                tint = Color(0xFF007AFF)
            )
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * openExternalLabel and errorOpenExternalLabel draw the same label but keep separate keys, so
     * they remain separate groups.
     */
    // A cast of a composable lambda instance to Function3 fails when it runs (Kotlin reads its arity as
    // 2), so the two row blocks are typed as composable lambdas, which the compiler builds the same way.
    internal var openExternalLabel: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(text = "使用其他应用打开")
    }

    internal var errorOpenExternalLabel: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(text = "使用其他应用打开")
    }
}
