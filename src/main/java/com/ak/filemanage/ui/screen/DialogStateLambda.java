/*
 * Holds two MutableState values and, when invoked, passes both in their stored order to the
 * dialog-dismiss handler for variant 0 or to the dialog-confirm handler for any other variant.
 */
package com.ak.filemanage.ui.screen;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class DialogStateLambda implements Function0 {
    public final int variant;
    public final MutableState firstState;
    public final MutableState secondState;

    public DialogStateLambda(MutableState firstState, MutableState secondState, int variant) {
        this.variant = variant;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return FileManagerScreenKt.onDialogDismiss(firstState, secondState);
            default:
                return FileManagerScreenKt.onDialogConfirm(firstState, secondState);
        }
    }
}
