/*
 * Composable cancel-button content for three file manager dialogs. Each branch reads the composer
 * and changed flags from its two arguments and, unless skipping is allowed, emits a TextButton
 * that calls the shared onClick and shows that dialog's cancel label from
 * ComposableSingletons$FileManagerScreenKt. The branches differ only in trace key and label
 * getter.
 */
package com.ak.filemanage.ui.screen;

import androidx.compose.runtime.ComposerKt;

// Compose UI components
public final class TextButtonContent implements kotlin.jvm.functions.Function2 {
    // 0: create file dialog, 1: file options dialog, otherwise rename file dialog
    public final int dialogKind;
    /**
     * The TextButton calls this when tapped, in every dialog kind. This class never invokes it
     * directly.
     */
    public final kotlin.jvm.functions.Function0 onClick;

    public TextButtonContent(int dialogKind, kotlin.jvm.functions.Function0 onClick) {
        this.dialogKind = dialogKind;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.dialogKind) {
            case 0:
                {
                    androidx.compose.runtime.Composer s = (androidx.compose.runtime.Composer) p1;
                    int changed = ((Number) p2).intValue();
                    // The button is composed when the low two bits of changed are not 2 or the
                    // composer cannot skip. Only when both skip conditions hold does the else
                    // branch jump to the group end, leaving the earlier output in place.
                    if ((changed & 3) != 2 || !(s.getSkipping())) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-929245262, changed, -1, "com.ak.filemanage.ui.screen.CreateFileDialog.<anonymous> (FileManagerScreen.kt:712)");
                        }
                        // The label is a Function3 over RowScope because TextButton lays out its
                        // content inside a row.
                        kotlin.jvm.functions.Function3<androidx.compose.foundation.layout.RowScope, androidx.compose.runtime.Composer, Integer, kotlin.Unit> label = ComposableSingletons$FileManagerScreenKt.INSTANCE.getCreateDialogCancelLabel$app_release();
                        // The arguments are the same in all three branches, so a change to this
                        // call has to be copied into the other two.
                        androidx.compose.material3.ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, label, s, 805306368, 510);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        s.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    androidx.compose.runtime.Composer s = (androidx.compose.runtime.Composer) p1;
                    int changed = ((Number) p2).intValue();
                    if ((changed & 3) != 2 || !(s.getSkipping())) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-488595972, changed, -1, "com.ak.filemanage.ui.screen.FileOptionsDialog.<anonymous> (FileManagerScreen.kt:858)");
                        }
                        // Only the label getter and the trace key differ from the create-dialog
                        // branch. The click handler is the same captured onClick.
                        kotlin.jvm.functions.Function3<androidx.compose.foundation.layout.RowScope, androidx.compose.runtime.Composer, Integer, kotlin.Unit> label = ComposableSingletons$FileManagerScreenKt.INSTANCE.getOptionsDialogCancelLabel$app_release();
                        androidx.compose.material3.ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, label, s, 805306368, 510);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        s.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    // Every dialogKind other than 0 and 1, negatives included, renders the rename
                    // dialog's cancel button.
                    androidx.compose.runtime.Composer s = (androidx.compose.runtime.Composer) p1;
                    int changed = ((Number) p2).intValue();
                    if ((changed & 3) != 2 || !(s.getSkipping())) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(942894385, changed, -1, "com.ak.filemanage.ui.screen.RenameFileDialog.<anonymous> (FileManagerScreen.kt:757)");
                        }
                        // The rename dialog's cancel label is read from its own getter on each
                        // composition and passed as the button's content.
                        kotlin.jvm.functions.Function3<androidx.compose.foundation.layout.RowScope, androidx.compose.runtime.Composer, Integer, kotlin.Unit> label = ComposableSingletons$FileManagerScreenKt.INSTANCE.getRenameDialogCancelLabel$app_release();
                        androidx.compose.material3.ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, label, s, 805306368, 510);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        s.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
