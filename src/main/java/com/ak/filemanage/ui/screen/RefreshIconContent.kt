/*
 * Invoking this singleton draws a filled Refresh icon, and the composable invoke operator lets it
 * be called like a function.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// 刷新图标内容
internal object RefreshIconContent {
    @Composable
    operator fun invoke() {
        Icon(Icons.Filled.Refresh, contentDescription = "刷新")
    }
}
