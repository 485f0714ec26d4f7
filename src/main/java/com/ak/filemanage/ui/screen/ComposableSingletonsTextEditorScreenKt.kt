package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The text editor's blocks that capture nothing, built once: the back arrow of the top bar's round
 * button (CircleIconButton), the dialog's cancel label (DialogContent) and its title and text.
 */
internal object `ComposableSingletons$TextEditorScreenKt` {

    internal var backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "返回",
            modifier = Modifier.size(18.dp),
            tint = Color(0xFF007AFF)
        )
    }

    internal var exitDialogCancelLabel: @Composable RowScope.() -> Unit = { Text(text = "取消") }

    internal val exitDialogTitle: @Composable () -> Unit = { Text(text = "未保存的修改") }

    internal val exitDialogText: @Composable () -> Unit = { Text(text = "文件已修改，是否保存后退出？") }
}
