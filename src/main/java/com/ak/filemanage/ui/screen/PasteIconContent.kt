/*
 * Invoking this singleton draws a filled Done icon with a content description for accessibility
 * services.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// 粘贴图标内容
internal object PasteIconContent {
    @Composable
    operator fun invoke() {
        Icon(Icons.Filled.Done, contentDescription = "粘贴")
    }
}
