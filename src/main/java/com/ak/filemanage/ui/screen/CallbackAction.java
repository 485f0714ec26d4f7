/*
 * Wraps a no-argument callback in a Function0 that routes it by variant. Variants 0, 2 and any
 * other value hand it to helpers of the document, image and network-share screens, while variant 1
 * calls it directly.
 */
package com.ak.filemanage.ui.screen;

public final class CallbackAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final kotlin.jvm.functions.Function0 callback;

    public CallbackAction(int variant, kotlin.jvm.functions.Function0 callback) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Variant 1 drops the callback's result and returns Unit. Every value other than 0, 1 and
        // 2 reaches the network-share helper.
        switch (this.variant) {
            case 0:
                return DocumentViewerScreenKt.invokeDocumentCallback(this.callback);
            case 1:
                this.callback.invoke();
                return kotlin.Unit.INSTANCE;
            case 2:
                return ImageViewerScreenKt.invokeImageCallback(this.callback);
            default:
                return NetworkShareScreenKt.invokeNetworkCallback(this.callback);
        }
    }
}
