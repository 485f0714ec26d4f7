package com.ak.filemanage.ui.screen;

import androidx.compose.runtime.MutableState;

import com.ak.filemanage.model.FileItem;
import com.ak.filemanage.viewmodel.FileManagerViewModel;

import kotlin.jvm.functions.Function0;

/**
 * Variant 0 confirms the item action, and any other value selects it. Both pass viewModel, item
 * and the two states in constructor order.
 */
public final class FileItemActionLambda implements Function0 {
    public final int variant;
    public final FileManagerViewModel viewModel;
    public final FileItem item;
    public final MutableState firstState;
    public final MutableState secondState;

    public FileItemActionLambda(FileManagerViewModel viewModel, FileItem item, MutableState state, MutableState state2, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.item = item;
        this.firstState = state;
        this.secondState = state2;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    MutableState mutableState = this.firstState;
                    MutableState mutableState2 = this.secondState;
                    return FileManagerScreenKt.confirmFileItemAction(viewModel, item, mutableState, mutableState2);
                }
            default:
                {
                    MutableState mutableState = this.firstState;
                    MutableState mutableState2 = this.secondState;
                    return FileManagerScreenKt.selectFileItemAction(viewModel, item, mutableState, mutableState2);
                }
        }
    }
}
