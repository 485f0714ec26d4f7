/*
 * Composable title content for the file options dialog. It shows the captured item's name through
 * FileManagerText, passing the ellipsis overflow value that FileManagerComposeCalls provides.
 */
package com.ak.filemanage.ui.screen;

import androidx.compose.runtime.ComposerKt;

public final class FileNameText implements kotlin.jvm.functions.Function2 {
    public final com.ak.filemanage.model.FileItem file;

    public FileNameText(com.ak.filemanage.model.FileItem file) {
        this.file = file;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer s = (androidx.compose.runtime.Composer) p1;
        int changed = ((Number) p2).intValue();
        if ((changed & 3) == 2 && s.getSkipping()) {
            s.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1857056582, changed, -1, "com.ak.filemanage.ui.screen.FileOptionsDialog.<anonymous> (FileManagerScreen.kt:777)");
            }
            String name = this.file.getName();
            int ellipsis = FileManagerComposeCalls.getFileManagerEllipsis();
            // The ellipsis value goes in the overflow position, followed by false and 1, so a long
            // name is cut off instead of wrapping onto more lines.
            FileManagerComposeCalls.FileManagerText(name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, ellipsis, false, 1, 0, null, null, s, 0, 3120, 120830);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
