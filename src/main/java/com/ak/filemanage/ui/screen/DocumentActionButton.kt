/*
 * Builds a round action button for a document row. A click handler object is built from the
 * context and file item, kept across recompositions and passed as the button's onClick.
 */
package com.ak.filemanage.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.ak.filemanage.model.FileItem

@Composable
internal fun RowScope.DocumentActionButton(
    context: Context,
    fileItem: FileItem
) {
    // Keyed on both context and fileItem, so a new handler is built only when one of them changes;
    // otherwise recomposition reuses the same instance.
    val openExternal = remember(context, fileItem) {
        OpenExternalAction(context, fileItem, 0)
    }
    // A 36dp button with 18dp corners clips to a full circle; it shows the share icon.
    IconButton(
        onClick = openExternal as () -> Unit,
        modifier = Modifier
            .size(36.dp)
            .clip(RoundedCornerShape(18.dp)),
        content = `ComposableSingletons$DocumentViewerScreenKt`.shareIcon as @Composable () -> Unit
    )
}
