package androidx.savedstate;

import coil.decode.BitmapFactoryDecoder;

import com.ak.filemanage.ui.screen.NetworkShareScreenKt;

import e.m_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.SerialDescriptorImpl;

/**
 * Deferred action chosen by kind. The field b must have the type that its kind casts to, or invoke
 * throws ClassCastException.
 */
public final class i_2 implements Function0 {
    public final int a;
    public final Object b;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.a;
        Object target = this.b;
        switch (kind) {
            case 0:
                SavedStateRegistryOwner savedStateRegistryOwner = (SavedStateRegistryOwner) target;
                // Each invoke adds another observer, so invoking the same instance twice registers
                // two.
                savedStateRegistryOwner.getLifecycle().addObserver(new c_2(savedStateRegistryOwner));
                return Unit.INSTANCE;
            case 1:
                return BitmapFactoryDecoder.a((BitmapFactoryDecoder) target);
            case 2:
                return NetworkShareScreenKt.requestLocationPermission((m_2) target);
            default:
                return SerialDescriptorImpl.a((SerialDescriptorImpl) target);
        }
    }

    public i_2(Object obj, int kind) {
        this.a = kind;
        this.b = obj;
    }
}
