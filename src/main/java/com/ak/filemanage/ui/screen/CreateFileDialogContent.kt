package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The body of CreateFileDialog. Holds no state of its own; the dialog owns every state, and each
 * change is written to it.
 */
@Composable
internal fun CreateFileDialogContent(
    isFolderState: MutableState<Boolean>, fileNameState: MutableState<String>,
    fileTypeState: MutableState<CreateFileType>, dropdownState: MutableState<Boolean>,
) {
    val isFolder = isFolderState.value
    val fileName = fileNameState.value
    // The template of the typed extension, or else of the picked type, whose extension is appended
    // on create: the one whose body the new file gets.
    val template = FileTemplateConfig.getTemplate(
        if (fileName.contains(".")) WorkspaceUtils.getFileExt(fileName) else fileTypeState.value.extension
    )
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Switching folder mode on or off clears the name, but the picked type is kept; only the
            // checks below hide its picker and hint.
            Checkbox(
                checked = isFolder, onCheckedChange = CheckboxToggleHandler(1, isFolderState, fileNameState) as (Boolean) -> Unit,
                colors = CheckboxDefaults.colors(checkedColor = Color(0xFF007AFF))
            )
            Text(
                text = "\u521b\u5efa\u6587\u4ef6\u5939", color = Color(0xFF1C1C1E),
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp),
            )
        }
        Spacer(Modifier.height(8.dp))
        // Template picker is only offered when creating a file
        if (!isFolder) {
            Box {
                // Read-only, so the template changes only through the dropdown or the file name's
                // extension.
                OutlinedTextField(
                    value = template.name, onValueChange = {},
                    modifier = Modifier.fillMaxWidth(),
                    readOnly = true,
                    label = { Text("文件模板") },
                    trailingIcon = { DialogContent(dropdownState, 0).invoke(currentComposer, 0) },
                    shape = RoundedCornerShape(6.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = Color(0xFF007AFF),
                        unfocusedBorderColor = Color(0xFFE5E5EA)
                    )
                )
                DropdownMenu(
                    expanded = dropdownState.value,
                    onDismissRequest = ScreenActionCallback(dropdownState, 1).asAction()
                ) {
                    // The menu content also gets the file name state, so picking a type can
                    // rewrite the name's extension.
                    CreateFileTypeMenuContent(
                        fileNameState = fileNameState,
                        dropdownState = dropdownState,
                        typeState = fileTypeState
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
        }
        OutlinedTextField(
            value = fileName, onValueChange = { 
                    fileNameState.value = it
                    if (it.contains(".")) {
                        // Typing a dot forces file mode, so the checkbox clears and the template
                        // picker reappears. The template above then follows the typed extension.
                        isFolderState.value = false
                    }
            },
            modifier = Modifier.fillMaxWidth(),
            label = { DialogContent(isFolderState, 1).invoke(currentComposer, 0) },
            placeholder = {
                Text(
                    if (isFolder) { "请输入文件夹名称" } else { "请输入文件名称" },
                    fontSize = 12.sp
                )
            },
            supportingText = { ScreenHintOrBackContent(0, isFolderState, fileTypeState) },
            singleLine = true,
            shape = RoundedCornerShape(6.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = Color(0xFF007AFF),
                unfocusedBorderColor = Color(0xFFE5E5EA)
            )
        )
        // The hint needs file mode and a non-empty template body.
        if (!isFolder && template.body.isNotEmpty()) {
            Spacer(Modifier.height(4.dp))
            Text(
                text = "\u5c06\u521b\u5efa\u5305\u542b${template.name}\u6a21\u677f\u7684\u6587\u4ef6", fontSize = 10.sp, color = Color(0xFF8E8E93),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
