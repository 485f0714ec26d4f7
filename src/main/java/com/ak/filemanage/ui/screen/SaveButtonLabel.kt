/*
 * Draws the save button's text. Its colour is picked from isModified, the same flag that enables
 * the button, so the label and the enabled state stay in step.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ak.filemanage.viewmodel.TextEditorUiState

@Composable
internal fun androidx.compose.foundation.layout.RowScope.SaveButtonLabel(
    editorState: State<TextEditorUiState>
) {
    // Reading editorState.value here makes the label recompose whenever the modified flag changes.
    Text(
        text = "保存",
        color = Color(if (editorState.value.isModified) 0xFF007AFF else 0xFF8E8E93),
        fontSize = 14.sp,
        fontWeight = FontWeight.W600
    )
}
