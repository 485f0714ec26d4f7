package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shared content blocks with no captured values. Each one is created once and reused wherever it
 * is passed in.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$FileManagerScreenKt` {

    /**
     * The key identifies this group to the Compose runtime, so no two entries may share one.
     * tracked = false suits a block that reads nothing from outside.
     */
    internal var `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 513471138,
        tracked = false,
        block = @Composable {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "返回上级"
            )
        }
    ) as Function2<Composer, Int, Unit>

    internal var `lambda-2`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -1104086647,
        tracked = false,
        block = @Composable {
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = "复制"
            )
        }
    ) as Function2<Composer, Int, Unit>

    internal var `lambda-18`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        key = -402624929,
        tracked = false,
        block = @Composable { _: RowScope ->
            androidx.compose.material3.Text(text = "取消")
        }
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * The RowScope receiver means this content is laid out in a row, so the icon, spacer and text
     * line up horizontally.
     */
    internal var `lambda-19`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        key = -507949296,
        tracked = false,
        block = @Composable { _: RowScope ->
            Icon(
                imageVector = Icons.Default.PlayArrow,
                contentDescription = null
            )
            // An 8.dp gap separates the icon from its label.
            Spacer(modifier = Modifier.width(8.dp))
            androidx.compose.material3.Text(text = "打开")
        }
    ) as Function3<RowScope, Composer, Int, Unit>

    internal var `lambda-20`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        key = 1434518009,
        tracked = false,
        block = @Composable { _: RowScope ->
            Icon(
                imageVector = Icons.Default.CheckCircle,
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(8.dp))
            androidx.compose.material3.Text(text = "选择")
        }
    ) as Function3<RowScope, Composer, Int, Unit>
}
