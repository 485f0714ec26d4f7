/*
 * Holds ready-made composable content blocks for the file manager screen: top bar and action
 * icons, dialog titles, button labels and the search placeholder. Each Function2 field wraps a
 * block that captures nothing in composableLambdaInstance with its own fixed key and tracked set
 * to false. The result is cast to the Function2<Composer, Int, Unit> shape that slot parameters
 * take, which is why the object suppresses unchecked casts. The object is a singleton, so every
 * field is built once when the object is first touched, and the same instances are handed out
 * after that. The fields are var, so a caller can swap one block out for every later use.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.FlipToBack
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SelectAll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Shared content blocks with no captured values. Each one is created once and reused wherever it
 * is passed in. The row blocks are typed as composable lambdas, which the compiler builds as the
 * Function3 the Java bodies take: a composable lambda instance cast to Function3 fails when it runs
 * (Kotlin reads its arity as 2).
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$FileManagerScreenKt` {

    /**
     * Sets no size or tint, so the icon takes its size from Icon's default and its color from the
     * surrounding content. This differs from the 18.dp blue icons in the document viewer's blocks.
     */
    internal var upIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 513471138,
        tracked = false,
        block = @Composable {
            // The description is the text that accessibility services announce, since the arrow
            // image alone carries no words.
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "返回上级"
            )
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * Draws the Add image but carries the 复制 description, so screen readers announce a copy
     * action.
     */
    internal var copyIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -1104086647,
        tracked = false,
        block = @Composable {
            // No modifier is given, so the icon keeps Icon's default size like upIcon.
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = "复制"
            )
        }
    ) as Function2<Composer, Int, Unit>

    // cancelSelectionIcon to networkShareIcon are the top bar's icons (TopAppBarActions).
    internal var cancelSelectionIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1796043384,
        tracked = false,
        block = @Composable { CancelSelectionIconContent() }
    ) as Function2<Composer, Int, Unit>

    /**
     * Written inline with Icon because this entry, like searchIcon, needs no extra styling from a
     * separate content function.
     */
    internal var selectAllIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -327160651,
        tracked = false,
        block = @Composable { Icon(imageVector = Icons.Default.SelectAll, contentDescription = "全选") }
    ) as Function2<Composer, Int, Unit>

    /**
     * Delegates to CutIconContent, so any change to this icon's look is made there and not here.
     */
    internal var cutIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1854602322,
        tracked = false,
        block = @Composable { CutIconContent() }
    ) as Function2<Composer, Int, Unit>

    /**
     * Delegates to PasteIconContent, keeping this field a bare wrapper with its own group key.
     */
    internal var pasteIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -268601713,
        tracked = false,
        block = @Composable { PasteIconContent() }
    ) as Function2<Composer, Int, Unit>

    /**
     * Delegates to NewIconContent, which draws the button that leads to creating an entry.
     */
    internal var newIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1913161260,
        tracked = false,
        block = @Composable { NewIconContent() }
    ) as Function2<Composer, Int, Unit>

    /**
     * The key differs from every other field's key, so each block keeps a separate group identity
     * in composition.
     */
    internal var searchIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -210042775,
        tracked = false,
        block = @Composable { Icon(imageVector = Icons.Default.Search, contentDescription = "搜索") }
    ) as Function2<Composer, Int, Unit>

    /**
     * The last of the top bar icons; its drawing lives in NetworkShareIconContent.
     */
    internal var networkShareIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1971720198,
        tracked = false,
        block = @Composable { NetworkShareIconContent() }
    ) as Function2<Composer, Int, Unit>

    /** Label of CreateFileDialog's dismiss button (TextButtonContent dialogKind 0). */
    internal var createDialogCancelLabel: @Composable RowScope.() -> Unit = { CancelTextButtonContent(this) }

    /**
     * A plain Text with no styling, so it takes the dialog's title text style.
     */
    internal var createDialogTitle: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 2030279136,
        tracked = false,
        block = @Composable { Text(text = "新建") }
    ) as Function2<Composer, Int, Unit>

    /** Icon of the button that opens CreateFileDialog's type menu (DialogContent variant 0). */
    internal var fileTypeMenuIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -92924899,
        tracked = false,
        block = @Composable { Icon(imageVector = Icons.Default.ArrowDropDown, contentDescription = "文件类型") }
    ) as Function2<Composer, Int, Unit>

    /**
     * Built the same way as createDialogTitle; only the key and the text differ.
     */
    internal var renameDialogTitle: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 2088838074,
        tracked = false,
        block = @Composable { Text(text = "重命名") }
    ) as Function2<Composer, Int, Unit>

    /** Label of RenameFileDialog's dismiss button (TextButtonContent's last branch). */
    internal var renameDialogCancelLabel: @Composable RowScope.() -> Unit = { CancelTextButtonContent(this) }

    /**
     * Uses a fixed color instead of a theme color, so the label does not follow theme changes.
     */
    internal var newNameLabel: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 2147397012,
        tracked = false,
        block = @Composable { Text(text = "新名称", color = Color(0xFF8E8E93)) }
    ) as Function2<Composer, Int, Unit>

    /**
     * Title of the delete confirmation dialog.
     */
    internal var deleteDialogTitle: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 24192977,
        tracked = false,
        block = @Composable { Text(text = "确认删除") }
    ) as Function2<Composer, Int, Unit>

    /**
     * Uses the FlipToBack image for the invert selection action.
     */
    internal var invertSelectionIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -2089010346,
        tracked = false,
        block = @Composable { Icon(imageVector = Icons.Default.FlipToBack, contentDescription = "反选") }
    ) as Function2<Composer, Int, Unit>

    /**
     * Writes its Text inline, while the create and rename cancel labels go through
     * CancelTextButtonContent.
     */
    internal var optionsDialogCancelLabel: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(text = "取消")
    }

    /**
     * The icon, an 8.dp spacer and the text sit side by side in the button's RowScope. The icon
     * has a null description because the text beside it already names the action.
     */
    internal var openLabel: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.PlayArrow,
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(8.dp))
        androidx.compose.material3.Text(text = "打开")
    }

    /**
     * Laid out like openLabel, with the same 8.dp gap between icon and text.
     */
    internal var selectLabel: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.CheckCircle,
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(8.dp))
        androidx.compose.material3.Text(text = "选择")
    }

    /**
     * Delegates to DeleteIconContent.
     */
    internal var deleteIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 318389231,
        tracked = false,
        block = @Composable { DeleteIconContent() }
    ) as Function2<Composer, Int, Unit>

    /**
     * Delegates to RefreshIconContent.
     */
    internal var refreshIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -1804814804,
        tracked = false,
        block = @Composable { RefreshIconContent() }
    ) as Function2<Composer, Int, Unit>

    /**
     * Shown as the search field's placeholder text.
     */
    internal var searchPlaceholder: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 376948169,
        tracked = false,
        block = @Composable { Text(text = "搜索文件名") }
    ) as Function2<Composer, Int, Unit>
}
