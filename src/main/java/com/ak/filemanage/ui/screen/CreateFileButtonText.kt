package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.CreateFileButtonText(
    fileNameState: MutableState<String>
) {
    Text(
        text = "创建",
        color = if (fileNameState.value.isNotBlank()) {
            Color(0xFF007AFF)
        } else {
            Color(0xFF8E8E93)
        },
        fontSize = 14.sp,
        fontWeight = FontWeight.W600
    )
}
