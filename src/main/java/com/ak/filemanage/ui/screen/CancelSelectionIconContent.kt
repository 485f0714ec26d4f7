/*
 * Calling the object like a composable, through its invoke operator, draws a filled Close icon.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// 取消选择图标内容
internal object CancelSelectionIconContent {
    @Composable
    operator fun invoke() {
        // Screen readers announce this label.
        Icon(Icons.Filled.Close, contentDescription = "取消选择")
    }
}
