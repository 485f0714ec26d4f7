/*
 * A shared RowScope lambda that fills a button's row with one blue text label.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// 取消文本按钮内容
internal val CancelTextButtonContent: @Composable RowScope.() -> Unit = {
        with(this) {
            // The leading 0xFF alpha byte makes the blue fully opaque.
            Text("取消", color = Color(0xFF007AFF), fontSize = 14.sp, fontWeight = FontWeight.W400)
        }
}
