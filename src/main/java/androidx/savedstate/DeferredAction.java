/*
 * Runs one of four deferred actions, chosen by kind, against the stored target and returns the
 * result. The lifecycle-observer action returns Unit.
 */
package androidx.savedstate;

import androidx.activity.compose.ManagedActivityResultLauncher;

import coil.decode.BitmapFactoryDecoder;

import com.ak.filemanage.ui.screen.NetworkShareScreenKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;

/**
 * Deferred action chosen by kind. The field target must have the type that its kind casts to, or
 * invoke throws ClassCastException.
 */
public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object target;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                SavedStateRegistryOwner owner = (SavedStateRegistryOwner) target;
                // Registers a new Recreator, built from the same owner, as an observer of that
                // owner's lifecycle.
                owner.getLifecycle().addObserver(new Recreator(owner));
                return Unit.INSTANCE;
            case 1:
                try {
                    // runBlocking holds the calling thread until the suspend decode finishes, then
                    // returns the decoded result.
                    return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> ((BitmapFactoryDecoder) target).decode(continuation));
                } catch (InterruptedException e) {
                    // If the blocked thread is interrupted, the interruption is rethrown as a
                    // CancellationException that keeps only the message.
                    throw new java.util.concurrent.CancellationException(e.getMessage());
                }
            case 2:
                return NetworkShareScreenKt.requestLocationPermission((ManagedActivityResultLauncher) target);
            default:
                return ((SerialDescriptorImpl) target).hashCode();
        }
    }

    /**
     * Takes target before kind, the reverse of the field order.
     */
    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
