/*
 * Captures a file item, a callback and a changed value so that DocumentViewerScreenKt can re-run a
 * composable with the same arguments. invoke supplies the composer and a flags integer and
 * forwards all five to the viewer or body recompose helper, chosen by variant.
 */
package com.ak.filemanage.ui.screen;

// ==================== 文档查看器 ====================
public final class DocumentViewerContent implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final com.ak.filemanage.model.FileItem item;
    public final kotlin.jvm.functions.Function0 callback;
    /**
     * Stored at construction and passed unchanged on every invoke, alongside the fresh integer
     * from the caller.
     */
    public final int changed;

    public DocumentViewerContent(com.ak.filemanage.model.FileItem item, kotlin.jvm.functions.Function0 callback, int changed, int variant) {
        this.variant = variant;
        this.item = item;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        // p2 is cast straight to Integer. A null argument throws when unboxed, and any other type
        // throws ClassCastException.
        int intValue = (Integer) p2;
        switch (variant) {
            case 0:
                return DocumentViewerScreenKt.recomposeDocumentViewer(this.item, this.callback, this.changed, composer, intValue);
            default:
                return DocumentViewerScreenKt.recomposeDocumentBody(this.item, this.callback, this.changed, composer, intValue);
        }
    }
}
