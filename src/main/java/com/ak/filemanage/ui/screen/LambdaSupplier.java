/*
 * Supplies an initial value chosen by variant: either the image viewer's default load state or one
 * of three file manager states.
 */
package com.ak.filemanage.ui.screen;

public final class LambdaSupplier implements kotlin.jvm.functions.Function0 {
    // Selects which initial value this instance supplies
    public final int variant;

    public LambdaSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Any variant other than 0, 1 or 2, negatives included, yields the text state.
        switch (this.variant) {
            case 0:
                return ImageViewerLoadState.createDefault();
            case 1:
                return FileManagerScreenKt.createScreenState();
            case 2:
                return FileManagerScreenKt.createDialogState();
            default:
                return FileManagerScreenKt.createTextState();
        }
    }
}
