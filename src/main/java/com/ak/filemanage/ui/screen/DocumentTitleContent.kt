/*
 * Shows a document's name as a one-line title in dark 14sp semi-bold text, based on the theme's
 * titleMedium style.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.ak.filemanage.model.FileItem

@Composable
internal fun DocumentTitleContent(fileItem: FileItem) {
    // Long names stop at one line and end in an ellipsis instead of wrapping.
    Text(
        text = fileItem.name,
        style = MaterialTheme.typography.titleMedium.copy(
            fontSize = 14.sp,
            fontWeight = FontWeight.W600
        ),
        color = Color(0xFF1C1C1E),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}
