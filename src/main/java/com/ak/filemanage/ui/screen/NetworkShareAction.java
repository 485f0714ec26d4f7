/*
 * Binds a network share view model and an Android context into a no-argument action. Its invoke
 * starts or stops the HTTP server and returns whatever the chosen helper returns.
 */
package com.ak.filemanage.ui.screen;

// ==================== 网络共享截面 ====================
public final class NetworkShareAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final com.ak.filemanage.viewmodel.NetworkShareViewModel viewModel;
    /**
     * The context is held for as long as this action lives, and both helpers receive it.
     */
    public final android.content.Context context;

    public NetworkShareAction(com.ak.filemanage.viewmodel.NetworkShareViewModel viewModel, android.content.Context context, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Variant 0 runs startHttpServer. Any other value runs stopHttpServer, both with
        // the same view model and context.
        switch (this.variant) {
            case 0:
                return NetworkShareScreenKt.startHttpServer(this.viewModel, this.context);
            default:
                return NetworkShareScreenKt.stopHttpServer(this.viewModel, this.context);
        }
    }
}
