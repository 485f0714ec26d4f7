package com.ak.filemanage.ui.screen;

public final class NetworkShareViewModelAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final com.ak.filemanage.viewmodel.NetworkShareViewModel viewModel;

    public NetworkShareViewModelAction(com.ak.filemanage.viewmodel.NetworkShareViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Maps 0 to refresh, 1 to toggle and 2 to reset. Every other value, including negatives,
        // clears the share state.
        switch (this.variant) {
            case 0:
                return NetworkShareScreenKt.refreshShareState(this.viewModel);
            case 1:
                return NetworkShareScreenKt.toggleShareState(this.viewModel);
            case 2:
                return NetworkShareScreenKt.resetShareState(this.viewModel);
            default:
                return NetworkShareScreenKt.clearShareState(this.viewModel);
        }
    }
}
