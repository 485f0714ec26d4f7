/*
 * Invoking this singleton draws a filled Delete icon, and its invoke operator lets composables
 * write DeleteIconContent().
 */
package com.ak.filemanage.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// 删除图标内容
internal object DeleteIconContent {
    @Composable
    operator fun invoke() {
        Icon(Icons.Filled.Delete, contentDescription = "删除")
    }
}
