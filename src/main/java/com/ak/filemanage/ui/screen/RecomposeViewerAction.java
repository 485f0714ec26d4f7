/*
 * Captures a file, a single-argument callback and a changed value so that a file viewer composable
 * can be re-run with the same arguments. invoke adds the composer and an integer and dispatches to
 * the viewer, preview or renderer recompose helper.
 */
package com.ak.filemanage.ui.screen;

public final class RecomposeViewerAction implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final java.io.File file;
    public final kotlin.jvm.functions.Function1 callback;
    public final int changed;

    public RecomposeViewerAction(java.io.File file, kotlin.jvm.functions.Function1 callback, int changed, int variant) {
        this.variant = variant;
        this.file = file;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        // p2 must be a non-null Integer. Unboxing null throws, and any other type fails the cast.
        int intValue = (Integer) p2;
        switch (variant) {
            case 0:
                return DocumentViewerScreenKt.recomposeFileViewer(this.file, this.callback, this.changed, composer, intValue);
            case 1:
                return DocumentViewerScreenKt.recomposeFilePreview(this.file, this.callback, this.changed, composer, intValue);
            // Values other than 0 and 1 go to the renderer helper.
            default:
                return DocumentViewerScreenKt.recomposeFileRenderer(this.file, this.callback, this.changed, composer, intValue);
        }
    }
}
