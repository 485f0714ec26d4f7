package com.ak.filemanage.ui.screen;

import com.ak.filemanage.viewmodel.TextEditorViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument action on a TextEditorViewModel. Kind 0 returns uiStateOf, kind 1 saves the file,
 * and any other kind clears the error.
 */
public final class TextEditorAction implements Function0 {
    public final int kind;
    public final TextEditorViewModel viewModel;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        TextEditorViewModel textEditorViewModel = this.viewModel;
        switch (kind) {
            case 0:
                return TextEditorScreenKt.uiStateOf(textEditorViewModel);
            case 1:
                textEditorViewModel.saveFile();
                return Unit.INSTANCE;
            default:
                textEditorViewModel.clearError();
                return Unit.INSTANCE;
        }
    }

    public TextEditorAction(TextEditorViewModel textEditorViewModel, int kind) {
        this.kind = kind;
        this.viewModel = textEditorViewModel;
    }
}
