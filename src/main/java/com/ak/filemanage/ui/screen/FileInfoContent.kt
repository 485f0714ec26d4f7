/*
 * Stacks a file's name above its formatted size in white text for a dark bar. The size is read by
 * wrapping the file in a FileItem.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.ak.filemanage.model.FileItem
import java.io.File

@Composable
internal fun FileInfoContent(file: File) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The name is held to one line with an ellipsis, so even a long name never spans more than
        // one line.
        Text(
            text = file.name,
            style = MaterialTheme.typography.titleLarge.copy(fontSize = 14.sp, fontWeight = FontWeight.W600),
            color = Color.White,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // A fresh FileItem is built from the file on each recomposition just to read
        // formattedSize, and the size is dimmed to 80% opacity below the name.
        Text(
            text = FileItem(file).formattedSize,
            style = MaterialTheme.typography.bodySmall.copy(fontSize = 10.sp),
            color = Color.White.copy(alpha = 0.8f)
        )
    }
}
