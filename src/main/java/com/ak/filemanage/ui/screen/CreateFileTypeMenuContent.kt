/*
 * Fills a dropdown menu with one item per CreateFileType. Each item's label is the type's template
 * name and its extension. Clicking an item runs a FileScreenAction that is given the type, the
 * shared type, dropdown and file-name states, and the code 3.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * 创建类型菜单列表
 */
@Composable
internal fun ColumnScope.CreateFileTypeMenuContent(
    fileNameState: MutableState<String>,
    dropdownState: MutableState<Boolean>,
    typeState: MutableState<CreateFileType>
) {
    // values() returns the constants in declaration order, so the menu lists the types in the
    // order CreateFileType declares them.
    CreateFileType.values().forEach { type ->
        DropdownMenuItem(
            text = { CreateFileTypeMenuItemText(type) },
            onClick = remember(type) {
                // The handler is remembered per type, so recomposition reuses the same action
                // object instead of building a new FileScreenAction on every pass.
                FileScreenAction(
                    type,
                    typeState,
                    dropdownState,
                    fileNameState,
                    3
                ).asAction()
            }
        )
    }
}

/**
 * A type's entry in the menu: the name of its template and its extension, e.g. "Markdown (.md)".
 */
@Composable
internal fun CreateFileTypeMenuItemText(type: CreateFileType) {
    Text("${FileTemplateConfig.getTemplate(type.extension).name} (.${type.extension})")
}
