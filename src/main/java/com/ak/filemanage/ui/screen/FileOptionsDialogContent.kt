/*
 * Lays out the body of a per-file options dialog: first the file's details, then a column of
 * action buttons. Each button only invokes the callback it was given, so the caller decides what
 * share, open, rename, select and delete do and whether the dialog closes. The share, rename and
 * delete labels come from separate composables. The open and select labels come from functions on
 * `ComposableSingletons$FileManagerScreenKt`.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ak.filemanage.model.FileItem

@Composable
fun FileOptionsDialogContent(
    file: FileItem,
    onShare: () -> Unit,
    onOpen: () -> Unit,
    onRename: () -> Unit,
    onSelect: () -> Unit,
    onDelete: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A directory shows a folder label in place of a size. A file shows its formattedSize.
        Text(if (file.isDirectory) "文件夹" else "文件大小: ${file.formattedSize}", style = MaterialTheme.typography.bodyMedium)
        Text("修改时间: ${file.formattedDate}", style = MaterialTheme.typography.bodyMedium)
        // The type line is skipped when the extension is empty. An extension "pdf" is shown as
        // "PDF".
        if (file.extension.isNotEmpty()) Text("文件类型: ${file.extension.uppercase()}", style = MaterialTheme.typography.bodyMedium)

        Spacer(modifier = Modifier.height(16.dp))

        // Actions stack with 8 dp gaps, each full width, in the order share, open, rename,
        // select, delete.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            TextButton(onClick = onShare, modifier = Modifier.fillMaxWidth()) {
                ShareTextButtonContent()
            }

            TextButton(onClick = onOpen, modifier = Modifier.fillMaxWidth()) {
                // The TextButton content's RowScope is passed through to the label function.
                `ComposableSingletons$FileManagerScreenKt`.openLabel(this)
            }

            TextButton(onClick = onRename, modifier = Modifier.fillMaxWidth()) {
                RenameTextButtonContent()
            }

            TextButton(onClick = onSelect, modifier = Modifier.fillMaxWidth()) {
                `ComposableSingletons$FileManagerScreenKt`.selectLabel(this)
            }

            // Delete is the only action tinted with the theme's error colour, which sets it apart
            // as the destructive choice.
            TextButton(
                onClick = onDelete,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.textButtonColors(
                    contentColor = MaterialTheme.colorScheme.error
                )
            ) {
                DeleteTextButtonContent()
            }
        }
    }
}
