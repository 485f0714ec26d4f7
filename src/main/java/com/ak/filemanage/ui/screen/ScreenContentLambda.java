/*
 * A recomposition entry point that forwards the composer and the changed flags to one of three
 * screen helpers, chosen by kind. Each helper also receives two captured arguments and the stored
 * value. content and payload hold different types for each kind, and each helper takes them in its
 * own order.
 */
package com.ak.filemanage.ui.screen;

import androidx.compose.runtime.Composer;

import java.io.File;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ScreenContentLambda implements Function2 {
    public final int kind;
    public final Object content;
    public final Object payload;
    public final int value;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                Function0 onDismiss = (Function0) content;
                Function3 onCreate = (Function3) payload;
                Composer composer = (Composer) obj;
                // Unboxing obj2 as Integer throws NullPointerException on null and
                // ClassCastException on any other type.
                int intValue = (Integer) obj2;
                return FileManagerScreenKt.recomposeCreateFileDialog(onDismiss, onCreate, this.value, composer, intValue);
            case 1:
                File file = (File) payload;
                Function0 onBack = (Function0) content;
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                return ImageViewerScreenKt.updateImageViewerScreen(file, onBack, this.value, composer2, intValue2);
            default:
                NetworkDevice networkDevice = (NetworkDevice) content;
                Function1 onClick = (Function1) payload;
                Composer composer3 = (Composer) obj;
                int intValue3 = (Integer) obj2;
                return NetworkShareScreenKt.updateNetworkDeviceCard(networkDevice, onClick, this.value, composer3, intValue3);
        }
    }

    /**
     * Fixes kind 1 and stores file in payload and onBack in content, matching the casts in case 1.
     */
    public ScreenContentLambda(File file, Function0 onBack, int value) {
        this.kind = 1;
        this.payload = file;
        this.content = onBack;
        this.value = value;
    }

    /**
     * For kind 0, content must be a Function0 and payload a Function3. For kind 2, content must be
     * a NetworkDevice and payload a Function1.
     */
    public ScreenContentLambda(Object content, Function payload, int value, int kind) {
        this.kind = kind;
        this.content = content;
        this.payload = payload;
        this.value = value;
    }
}
