/*
 * Builds the text editor's title block. The file's name sits on one line above a status line that
 * reads 已修改 or 已保存, depending on isModified. The status text and its colour are both read from
 * editorState.value, so the header recomposes whenever the modified flag changes.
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import java.io.File
import com.ak.filemanage.viewmodel.TextEditorUiState

@Composable
internal fun TextEditorHeaderContent(
    file: File,
    editorState: State<TextEditorUiState>
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // maxLines 1 with an ellipsis keeps a long file name from wrapping and pushing the status
        // line down.
        Text(
            text = file.name,
            style = MaterialTheme.typography.titleLarge.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.W600
            ),
            color = Color(0xFF1C1C1E),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        val subLabel = if (editorState.value.isModified) "已修改" else "已保存"
        // The colour follows the same isModified check as the text, so a modified file shows its
        // status in a different colour from a saved one.
        Text(
            text = subLabel,
            style = MaterialTheme.typography.bodySmall.copy(fontSize = 10.sp),
            color = if (editorState.value.isModified) Color(0xFFFF3B30) else Color(0xFF8E8E93)
        )
    }
}
