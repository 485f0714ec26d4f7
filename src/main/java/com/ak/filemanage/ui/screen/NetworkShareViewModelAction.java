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
        // Maps 0 to refreshing the auth code, 1 to reading the state and 2 to a new auth code.
        // Every other value, including negatives, invalidates the auth code.
        switch (this.variant) {
            case 0:
                return NetworkShareScreenKt.refreshAuthCodeInfo(this.viewModel);
            case 1:
                return NetworkShareScreenKt.uiStateOf(this.viewModel);
            case 2:
                return NetworkShareScreenKt.generateAuthCode(this.viewModel);
            default:
                return NetworkShareScreenKt.invalidateAuthCode(this.viewModel);
        }
    }
}
