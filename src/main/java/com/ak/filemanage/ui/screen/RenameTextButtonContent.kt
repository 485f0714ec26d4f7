package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// 重命名文本按钮内容
internal val RenameTextButtonContent: @Composable RowScope.() -> Unit = {
        // The row arrives as the lambda's receiver, and with() keeps the calls below on it.
        with(this) {
            Icon(Icons.Filled.Edit, contentDescription = null)
            // A fixed 8dp gap separates the icon from its label.
            Spacer(Modifier.width(8.dp))
            Text("重命名")
        }
}
