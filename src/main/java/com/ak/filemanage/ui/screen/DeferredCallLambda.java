/*
 * Wraps one of six zero-argument actions as a Function0. The variant picks the action, and the two
 * untyped captured values are cast on each call to the types that variant expects. Variant 0
 * passes both values to the back-navigation handler, and variant 1 passes a NetworkDevice to a
 * Function1. Variant 2 closes the exit dialog and then runs a save callback, while the rest return
 * a serializer's descriptor.
 */
package com.ak.filemanage.ui.screen;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.ak.filemanage.viewmodel.FileManagerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.ObjectSerializer;

/** Deferred calls over two captured values whose types depend on {@code variant}. */
public final class DeferredCallLambda implements Function0 {
    public final int variant;
    public final Object first;
    public final Object second;

    public DeferredCallLambda(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Any variant other than 0 to 4 takes the default branch and reads second as an
        // ObjectSerializer.
        switch (variant) {
            case 0:
                return FileManagerScreenKt.handleBackNavigation((FileManagerViewModel) this.first, (State) second);
            case 1:
                {
                    ((Function1) this.first).invoke((NetworkDevice) second);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Function0 saveCallback = (Function0) this.first;
                    // setShowExitDialog gets the state and false before saveCallback runs.
                    // Swapping the two calls changes what the callback can observe.
                    TextEditorScreenKt.setShowExitDialog((MutableState) second, false);
                    saveCallback.invoke();
                    return Unit.INSTANCE;
                }
            case 3:
                // Variant 3 reads its serializer from second while variant 4 reads it from first,
                // so the slot that must hold the serializer differs by variant.
                return ((SealedClassSerializer) second).getDescriptor();
            case 4:
                return ((EnumSerializer) this.first).getDescriptor();
            default:
                return ((ObjectSerializer) second).getDescriptor();
        }
    }
}
