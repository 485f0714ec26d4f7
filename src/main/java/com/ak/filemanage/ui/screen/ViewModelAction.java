package com.ak.filemanage.ui.screen;

import com.ak.filemanage.viewmodel.FileManagerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Each variant runs one action on the same view model. Variant 0 returns whatever
 * clearClipboard returns. Variants 1 to 6 call one view model method each, and any other value
 * refreshes the files. Those variants return Unit.
 */
public final class ViewModelAction implements Function0 {
    public final int variant;
    public final FileManagerViewModel viewModel;

    public ViewModelAction(FileManagerViewModel fileManagerViewModel, int variant) {
        this.variant = variant;
        this.viewModel = fileManagerViewModel;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return FileManagerScreenKt.clearClipboard(viewModel);
            case 1:
                viewModel.navigateUp();
                return Unit.INSTANCE;
            case 2:
                viewModel.copySelectedFiles();
                return Unit.INSTANCE;
            case 3:
                viewModel.cutSelectedFiles();
                return Unit.INSTANCE;
            case 4:
                viewModel.deleteSelectedFiles();
                return Unit.INSTANCE;
            case 5:
                viewModel.clearSelection();
                return Unit.INSTANCE;
            case 6:
                viewModel.pasteFiles();
                return Unit.INSTANCE;
            default:
                viewModel.refreshFiles();
                return Unit.INSTANCE;
        }
    }
}
