/*
 * Invoking this singleton draws a filled Share icon with a content description, wherever a
 * composable can be called.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// 网络共享图标内容
internal object NetworkShareIconContent {
    @Composable
    operator fun invoke() {
        Icon(Icons.Filled.Share, contentDescription = "网络共享")
    }
}
