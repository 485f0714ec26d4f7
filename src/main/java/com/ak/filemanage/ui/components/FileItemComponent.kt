/*
 * Renders one entry of a file list in two forms: a card whose tint, border and elevation change
 * with selection, and a flat row that swaps its background at once. Both pass taps and long
 * presses to the caller along with the same FileItem. Selection is not kept here; the caller
 * passes `selected` back in on the next recomposition. The card picks its icon and tint through
 * getFileIcon and getFileTypeColor. Both test FileItem's type flags in the same fixed order, so
 * the first flag that is true decides both.
 */
package com.ak.filemanage.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ak.filemanage.model.FileItem

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FileItemComponent(
    fileItem: FileItem,
    selected: Boolean,
    onItemClick: (FileItem) -> Unit,
    onItemLongClick: (FileItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // animateColorAsState keeps the last color across recompositions and tweens toward the new
    // target over 300 ms whenever `selected` flips, so both selecting and deselecting fade rather
    // than snap.
    val backgroundColor by animateColorAsState(
        targetValue = if (selected) {
            // A blue at 10% alpha, which gives a light blue wash over the card.
            Color(0xFF007AFF).copy(alpha = 0.1f)
        } else {
            Color.White
        },
        animationSpec = tween(durationMillis = 300),
        label = "background_color"
    )
    
    // The border is built only while selected and is null otherwise, so this animation shows only
    // on the fade from grey to blue after an item is selected.
    val borderColor by animateColorAsState(
        targetValue = if (selected) {
            Color(0xFF007AFF)
        } else {
            Color(0xFFE5E5EA)
        },
        animationSpec = tween(durationMillis = 300),
        label = "border_color"
    )
    
    // The clip comes before background and combinedClickable, so the tint and the press ripple are
    // both cut to the 8 dp corners. The same animated color is also the container color, so the
    // card surface and the modifier background change together.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor)
            .combinedClickable(
                onClick = { onItemClick(fileItem) },
                onLongClick = { onItemLongClick(fileItem) }
            ),
        colors = CardDefaults.cardColors(
            containerColor = backgroundColor
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = if (selected) 4.dp else 0.5.dp
        ),
        border = if (selected) androidx.compose.foundation.BorderStroke(1.dp, borderColor) else null
    ) {
        // Icon, text column and optional check mark sit in one vertically centred line inside 12
        // dp of padding.
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 文件图标
            Icon(
                imageVector = getFileIcon(fileItem),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = getFileTypeColor(fileItem)
            )
            
            Spacer(modifier = Modifier.width(12.dp))
            
            // 文件信息
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // The enclosing Column has weight 1f, so a long name is cut to one ellipsized line
                // in the space left after the icon and check mark, and the check mark is not
                // pushed off the row.
                Text(
                    text = fileItem.name,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color.Black,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                
                // Only files show a second line with the formatted size; directories show just the
                // name.
                if (!fileItem.isDirectory) {
                    Text(
                        text = fileItem.formattedSize,
                        fontSize = 14.sp,
                        color = Color(0xFF586069)
                    )
                }
            }
            
            // 选择指示器
            if (selected) {
                // The check mark is added only when selected, so unselected rows give the whole
                // width to the text column.
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = "已选择",
                    modifier = Modifier.size(20.dp),
                    tint = Color(0xFF2196F3)
                )
            }
        }
    }
}

/**
 * The first true flag wins. An item flagged as both image and video gets the Image icon. Text and
 * document share one icon, and archives reuse the folder icon. Archives differ from directories
 * only by the grey tint from getFileTypeColor. Anything unmatched falls back to the document icon.
 */
@Composable
fun getFileIcon(item: FileItem): ImageVector {
    return when {
        item.isDirectory -> Icons.Default.Folder
        item.isImage -> Icons.Default.Image
        item.isVideo -> Icons.Default.PlayArrow
        item.isAudio -> Icons.Default.MusicNote
        item.isText -> Icons.Default.Description
        item.isDocument -> Icons.Default.Description
        item.isArchive -> Icons.Default.Folder
        else -> Icons.Default.Description
    }
}

/**
 * The branch order must match getFileIcon so that icon and color describe the same type. Audio and
 * document share orange, and archive and the fallback share grey.
 */
@Composable
fun getFileTypeColor(item: FileItem): Color {
    return when {
        item.isDirectory -> Color(0xFF007AFF)
        item.isImage -> Color(0xFFFF3B30)
        item.isVideo -> Color(0xFF5856D6)
        item.isAudio -> Color(0xFFFF9500)
        item.isText -> Color(0xFF34C759)
        item.isDocument -> Color(0xFFFF9500)
        item.isArchive -> Color(0xFF8E8E93)
        else -> Color(0xFF8E8E93)
    }
}

/**
 * 简化的文件项组件
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SimpleFileItemComponent(
    fileItem: FileItem,
    selected: Boolean,
    onItemClick: (FileItem) -> Unit,
    onItemLongClick: (FileItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // Padding is applied after combinedClickable and background, so the whole padded row responds
    // to presses and is tinted.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                if (selected) {
                    // Unlike the card, this background is not animated, so it changes on the frame
                    // `selected` changes.
                    Color(0xFFE3F2FD)
                } else {
                    Color.White
                }
            )
            .combinedClickable(
                onClick = { onItemClick(fileItem) },
                onLongClick = { onItemLongClick(fileItem) }
            )
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 图标
        Icon(
            imageVector = if (fileItem.isDirectory) Icons.Default.Folder else Icons.Default.Description,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (fileItem.isDirectory) Color(0xFF2196F3) else Color(0xFF757575)
        )
        
        // The gap here is 16 dp, wider than the card's 12 dp, to match this row's larger padding.
        Spacer(modifier = Modifier.width(16.dp))
        
        // 文件名
        Text(
            text = fileItem.name,
            modifier = Modifier.weight(1f),
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        
        // 选择状态指示器
        if (selected) {
            // The check mark comes after the weighted name, so it always stays at the row's end
            // edge.
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = "已选择",
                modifier = Modifier.size(20.dp),
                tint = Color(0xFF2196F3)
            )
        }
    }
}
