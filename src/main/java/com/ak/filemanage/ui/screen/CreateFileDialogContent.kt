package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds no state of its own; the caller owns every value and applies each change through the
 * callbacks.
 */
@Composable
private fun CreateFileDialogContent(
    isFolder: Boolean, onIsFolderChange: (Boolean) -> Unit,
    fileName: String, onFileNameChange: (String) -> Unit,
    template: FileTemplate, onTemplateChange: (FileTemplate) -> Unit,
    dropdownExpanded: Boolean, onDropdownExpandedChange: (Boolean) -> Unit,
) {
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Switching to folder mode clears the name, but the current template is kept; only the
            // hint check below hides it.
            Checkbox(
                checked = isFolder, onCheckedChange = { 
                    onIsFolderChange(it)
                    if (it) onFileNameChange("")
                },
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
                    trailingIcon = {
                        IconButton(onClick = { onDropdownExpandedChange(!dropdownExpanded) }) {
                            Icon(Icons.Filled.ArrowDropDown, contentDescription = null)
                        }
                    },
                    shape = RoundedCornerShape(6.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = Color(0xFF007AFF),
                        unfocusedBorderColor = Color(0xFFE5E5EA)
                    )
                )
                DropdownMenu(
                    expanded = dropdownExpanded,
                    onDismissRequest = { onDropdownExpandedChange(false) }
                ) {
                    // The menu content also gets the file name callback, so picking a template can
                    // rewrite the name.
                    CreateFileTypeMenuContent(
                        onTemplateChange = onTemplateChange,
                        onFileNameChange = onFileNameChange,
                        onDropdownExpandedChange = onDropdownExpandedChange
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
        }
        OutlinedTextField(
            value = fileName, onValueChange = { 
                    onFileNameChange(it)
                    if (!it.contains(".")) {
                        // A name with no dot gets an empty template, whose empty body hides the
                        // hint below.
                        onTemplateChange(FileTemplate("", "", ""))
                    } else {
                        // Typing a dot forces file mode, so the checkbox clears and the template
                        // picker reappears.
                        onIsFolderChange(false)
                        // The template is looked up again on every keystroke, so editing the
                        // extension replaces any template picked from the menu.
                        val newType = WorkspaceUtils.getFileExt(it)
                        val template = FileTemplateConfig.getTemplate(newType)
                        onTemplateChange(template)
                    }
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(if (isFolder) "文件夹名称" else "文件名称") },
            placeholder = {
                Text(
                    if (isFolder) { "请输入文件夹名称" } else { "请输入文件名称" },
                    fontSize = 12.sp
                )
            },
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
