package com.ak.filemanage.ui.screen;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument handler over one MutableState, where kind picks the action. Kinds 1 and 2 differ
 * only in passing false or true, and any kind above 4 runs the last branch.
 */
public final class ScreenActionCallback implements Function0 {
    public final int kind;
    public final MutableState state;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        MutableState mutableState = this.state;
        switch (kind) {
            case 0:
                return FileManagerScreenKt.dismissFileDialog(mutableState);
            case 1:
                FileManagerScreenKt.createDialogDropdown(mutableState, false);
                return Unit.INSTANCE;
            case 2:
                FileManagerScreenKt.createDialogDropdown(mutableState, true);
                return Unit.INSTANCE;
            case 3:
                FileManagerScreenKt.fileManagerScreenFlag(mutableState, true);
                return Unit.INSTANCE;
            case 4:
                return TextEditorScreenKt.dismissDialog(mutableState);
            default:
                TextEditorScreenKt.setShowExitDialog(mutableState, false);
                return Unit.INSTANCE;
        }
    }

    public ScreenActionCallback(MutableState mutableState, int kind) {
        this.kind = kind;
        this.state = mutableState;
    }
}
