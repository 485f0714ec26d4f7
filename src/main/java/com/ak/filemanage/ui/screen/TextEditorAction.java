/*
 * A zero-argument callback over a text editor view model. Kind 0 returns the result of uiStateOf.
 * Kind 1 calls saveFile and any other kind calls clearError, and both return Unit.
 */
package com.ak.filemanage.ui.screen;

import com.ak.filemanage.viewmodel.TextEditorViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TextEditorAction implements Function0 {
    public final int kind;
    public final TextEditorViewModel viewModel;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                return TextEditorScreenKt.uiStateOf(viewModel);
            case 1:
                viewModel.saveFile();
                return Unit.INSTANCE;
            default:
                viewModel.clearError();
                return Unit.INSTANCE;
        }
    }

    /**
     * Takes the view model before kind, the reverse of the field order.
     */
    public TextEditorAction(TextEditorViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }
}
