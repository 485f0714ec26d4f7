/*
 * Draws the file browser's title block: a bold 24sp heading and, below it, a small grey line with
 * the current path relative to the storage root. It reads the shared uiState during composition,
 * so the path line follows changes to currentPath.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ak.filemanage.viewmodel.FileManagerUiState

class FileManagerHeader(
    private val uiState: State<FileManagerUiState>
) {
    @Composable
    fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "文件",
                color = Color(0xFF1C1C1E),
                style = MaterialTheme.typography.titleLarge.copy(
                    fontWeight = FontWeight.W600,
                    fontSize = 24.sp
                )
            )
            
            // At the root itself the path line is left out entirely. For example,
            // "/storage/emulated/0/Download" shows as "/Download", while a path that lacks that
            // prefix is shown unchanged by removePrefix.
            if (uiState.value.currentPath != "/storage/emulated/0") {
                Text(
                    text = uiState.value.currentPath.removePrefix("/storage/emulated/0")
                        .let { if (it.isEmpty()) "/" else it },
                    color = Color(0xFF8E8E93),
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 10.sp)
                )
            }
        }
    }
}
