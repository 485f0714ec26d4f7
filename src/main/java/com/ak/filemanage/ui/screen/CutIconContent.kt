/*
 * Invoking this singleton draws a filled Clear icon, and the invoke operator lets callers use it
 * like a composable function.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// 剪切图标内容
internal object CutIconContent {
    @Composable
    operator fun invoke() {
        Icon(Icons.Filled.Clear, contentDescription = "剪切")
    }
}
