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
public final class a_2 implements Function0<Unit> {
    public final int a;
    public final NetworkShareViewModel b;
    public final Context c;
    public final MutableState<Boolean> d;

    public a_2(NetworkShareViewModel viewModel, Context context, MutableState<Boolean> scanningState, int kind) {
        this.a = kind;
        this.b = viewModel;
        this.c = context;
        this.d = scanningState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        this.d.setValue(true);
        this.b.scanNetwork(this.c);
        return Unit.INSTANCE;
    }
}
