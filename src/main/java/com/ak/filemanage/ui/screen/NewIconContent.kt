/*
 * Invoking this singleton draws a filled Add icon, and because invoke is an operator, callers
 * write NewIconContent() directly.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// 新建图标内容
internal object NewIconContent {
    @Composable
    operator fun invoke() {
        Icon(Icons.Filled.Add, contentDescription = "新建")
    }
}
