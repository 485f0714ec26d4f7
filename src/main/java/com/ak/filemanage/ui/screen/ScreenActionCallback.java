/*
 * A zero-argument callback that applies one of six state changes, chosen by kind, to a single
 * MutableState through screen helper functions.
 */
package com.ak.filemanage.ui.screen;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScreenActionCallback implements Function0 {
    public final int kind;
    public final MutableState state;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kinds 0 and 4 return the helper's result, and the others return Unit.
                return FileManagerScreenKt.dismissFileDialog(state);
            case 1:
                // Kinds 1 and 2 call the same helper, passing false and true respectively.
                FileManagerScreenKt.createDialogDropdown(state, false);
                return Unit.INSTANCE;
            case 2:
                FileManagerScreenKt.createDialogDropdown(state, true);
                return Unit.INSTANCE;
            case 3:
                FileManagerScreenKt.fileManagerScreenFlag(state, true);
                return Unit.INSTANCE;
            case 4:
                return TextEditorScreenKt.dismissDialog(state);
            default:
                TextEditorScreenKt.setShowExitDialog(state, false);
                return Unit.INSTANCE;
        }
    }

    /**
     * Takes the state before kind, the reverse of the field order.
     */
    public ScreenActionCallback(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }
}
