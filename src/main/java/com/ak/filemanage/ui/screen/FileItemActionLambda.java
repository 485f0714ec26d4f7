/*
 * Binds a view model, a file item and two MutableState values into a Function0. On invoke it hands
 * all four, in the same order, to the confirm action for variant 0 or to the select action for any
 * other variant.
 */
package com.ak.filemanage.ui.screen;

import androidx.compose.runtime.MutableState;

import com.ak.filemanage.model.FileItem;
import com.ak.filemanage.viewmodel.FileManagerViewModel;

import kotlin.jvm.functions.Function0;

public final class FileItemActionLambda implements Function0 {
    public final int variant;
    public final FileManagerViewModel viewModel;
    public final FileItem item;
    public final MutableState firstState;
    public final MutableState secondState;

    public FileItemActionLambda(FileManagerViewModel viewModel, FileItem item, MutableState firstState, MutableState secondState, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.item = item;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        // Only the target handler differs between the two branches, so both handlers receive an
        // identical argument list.
        switch (variant) {
            case 0:
                return FileManagerScreenKt.confirmFileItemAction(viewModel, item, firstState, secondState);
            default:
                return FileManagerScreenKt.selectFileItemAction(viewModel, item, firstState, secondState);
        }
    }
}
