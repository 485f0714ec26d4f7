/*
 * Wraps a context and a java.io.File into a no-argument action for the document viewer. invoke
 * shares or opens the file by variant and returns the helper's result.
 */
package com.ak.filemanage.ui.screen;

public final class OpenFileAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final android.content.Context context;
    public final java.io.File file;

    public OpenFileAction(android.content.Context context, java.io.File file, int variant) {
        this.variant = variant;
        this.context = context;
        // The file is kept exactly as given and handed to whichever helper the variant selects.
        this.file = file;
    }

    @Override
    public final Object invoke() {
        // Variant 0 runs shareDocumentFile. Every other value, including negatives, runs
        // openDocumentFile with the same context and file.
        switch (this.variant) {
            case 0:
                return DocumentViewerScreenKt.shareDocumentFile(this.context, this.file);
            default:
                return DocumentViewerScreenKt.openDocumentFile(this.context, this.file);
        }
    }
}
