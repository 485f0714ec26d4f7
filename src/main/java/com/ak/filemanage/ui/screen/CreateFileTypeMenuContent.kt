package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * 创建类型菜单列表
 */
@Composable
internal fun ColumnScope.CreateFileTypeMenuContent(
    fileNameState: MutableState<String>,
    pathState: MutableState<String>,
    typeState: MutableState<CreateFileType>
) {
    // One item per CreateFileType, in declaration order. The callback is remembered by type only,
    // so it keeps the state holders from first composition.
    CreateFileType.values().forEach { type ->
        DropdownMenuItem(
            text = { CreateFileTypeMenuItemText(type) },
            onClick = remember(type) {
                CreateFileDialogCallback(
                    type,
                    fileNameState,
                    pathState,
                    typeState
                )
            }
        )
    }
}
