/*
 * Turns a context and a file item into a no-argument action that shares or opens the item.
 * Variants 0 and 1 pass the item itself and return the helper's result. The other variants first
 * take its underlying File, call the share or external-app helper, and return Unit.
 */
package com.ak.filemanage.ui.screen;

public final class OpenExternalAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final android.content.Context context;
    public final com.ak.filemanage.model.FileItem item;

    public OpenExternalAction(android.content.Context context, com.ak.filemanage.model.FileItem item, int variant) {
        this.variant = variant;
        this.context = context;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return DocumentViewerScreenKt.shareDocument(this.context, this.item);
            case 1:
                return DocumentViewerScreenKt.openDocument(this.context, this.item);
            case 2:
                {
                    java.io.File file = this.item.getFile();
                    DocumentViewerScreenKt.shareFile(this.context, file);
                    return kotlin.Unit.INSTANCE;
                }
            // Every value other than 0, 1 and 2 opens the file with an external app.
            default:
                {
                    java.io.File file = this.item.getFile();
                    DocumentViewerScreenKt.openWithExternalApp(this.context, file);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
