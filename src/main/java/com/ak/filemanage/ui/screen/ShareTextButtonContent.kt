package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// 分享文本按钮内容
internal val ShareTextButtonContent: @Composable RowScope.() -> Unit = {
    /**
     * As a value, one shared instance is passed as button content on every recomposition.
     */
        with(this) {
            // Null description avoids a duplicate announcement, because the text beside it names
            // the action.
            Icon(Icons.Filled.Share, contentDescription = null)
            Spacer(Modifier.width(8.dp))
            Text("分享")
        }
}
