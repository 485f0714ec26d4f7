package com.ak.filemanage.ui.screen;

import androidx.compose.runtime.Composer;

import java.io.File;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Composable adapter. Kind 0 runs recomposeCreateFileDialog, kind 1 runs updateImageViewerScreen,
 * and any other kind runs updateNetworkDeviceCard. Each call receives value and the incoming int.
 */
public final class ScreenContentLambda implements Function2 {
    public final int kind;
    public final Object content;
    public final Object payload;
    public final int value;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Object payload = this.payload;
        Object content = this.content;
        switch (kind) {
            case 0:
                Function0 function0 = (Function0) content;
                Function3 function3 = (Function3) payload;
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                return FileManagerScreenKt.recomposeCreateFileDialog(function0, function3, this.value, composer, intValue);
            case 1:
                File file = (File) payload;
                Function0 function02 = (Function0) content;
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                return ImageViewerScreenKt.updateImageViewerScreen(file, function02, this.value, composer2, intValue2);
            default:
                NetworkDevice networkDevice = (NetworkDevice) content;
                Function1 function1 = (Function1) payload;
                Composer composer3 = (Composer) obj;
                int intValue3 = (Integer) obj2;
                return NetworkShareScreenKt.updateNetworkDeviceCard(networkDevice, function1, this.value, composer3, intValue3);
        }
    }

    /**
     * The only way to build kind 1. The general constructor types payload as Function, so kind 1
     * built from it would fail the File cast.
     */
    public ScreenContentLambda(File file, Function0 function0, int value) {
        this.kind = 1;
        this.payload = file;
        this.content = function0;
        this.value = value;
    }

    /**
     * content and payload must match the casts for the chosen kind, or invoke throws
     * ClassCastException.
     */
    public ScreenContentLambda(Object obj, Function function, int value, int kind) {
        this.kind = kind;
        this.content = obj;
        this.payload = function;
        this.value = value;
    }
}
