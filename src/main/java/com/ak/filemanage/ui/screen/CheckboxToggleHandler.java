/*
 * Packs two captured objects and a variant number into one Function1. invoke casts the captures
 * and its argument to whatever types the chosen screen helper takes. A variant paired with the
 * wrong captures fails with ClassCastException when invoked, not when built.
 */
package com.ak.filemanage.ui.screen;

// Single-argument callbacks; the captured values depend on the variant
public final class CheckboxToggleHandler implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final Object first;
    public final Object second;

    public CheckboxToggleHandler(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.variant) {
            case 0:
                return DocumentViewerScreenKt.createDocumentView((java.io.File) this.first, (kotlin.jvm.functions.Function1) this.second, (android.content.Context) p1);
            case 1:
                {
                    androidx.compose.runtime.MutableState isFolderState = (androidx.compose.runtime.MutableState) this.first;
                    Boolean checked = (Boolean) p1;
                    FileManagerScreenKt.createDialogIsFolder(isFolderState, checked.booleanValue());
                    // After the checkbox value is stored, the name state is reset to an empty
                    // string on every toggle, checked or unchecked.
                    FileManagerScreenKt.createDialogFileName((androidx.compose.runtime.MutableState) this.second, "");
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                // Here the argument is the lazy list scope the device list is built into.
                return NetworkShareScreenKt.buildDeviceList((androidx.compose.runtime.State) this.first, (androidx.compose.runtime.MutableState) this.second, (androidx.compose.foundation.lazy.LazyListScope) p1);
            default:
                // Any variant above 2 or below 0 treats the argument as a permission result map
                // and passes it on with the view model and context.
                return NetworkShareScreenKt.onPermissionsResult((com.ak.filemanage.viewmodel.NetworkShareViewModel) this.first, (android.content.Context) this.second, (java.util.Map) p1);
        }
    }
}
