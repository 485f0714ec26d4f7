package androidx.lifecycle.compose;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.ak.filemanage.viewmodel.NetworkShareViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The scan action that the network share screen's top bar remembers (kind 2, the only kind the app
 * builds): it raises the screen's scanning flag, which turns the button into a spinner and disables
 * it, and starts the view model's LAN scan.
 */
public final class ScanNetworkAction implements Function0<Unit> {
    public final int kind;
    public final NetworkShareViewModel viewModel;
    public final Context context;
    public final MutableState<Boolean> scanningState;

    public ScanNetworkAction(NetworkShareViewModel viewModel, Context context, MutableState<Boolean> scanningState, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.context = context;
        this.scanningState = scanningState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        this.scanningState.setValue(true);
        this.viewModel.scanNetwork(this.context);
        return Unit.INSTANCE;
    }
}
