/*
 * A shared RowScope lambda that lays out a delete button's contents as an icon, a gap, then a
 * label, from left to right.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// 删除文本按钮内容
internal val DeleteTextButtonContent: @Composable RowScope.() -> Unit = {
        with(this) {
            // No description here, since the Text beside it already names the action.
            Icon(Icons.Filled.Delete, contentDescription = null)
            // Keeps the icon and label 8 dp apart.
            Spacer(Modifier.width(8.dp))
            Text("删除")
        }
}
