/*
 * Holds two captured values plus changed and defaultFlags. When Compose calls it with a Composer
 * and an Integer, it casts the two values according to variant and forwards everything to one of
 * three renderers. Variant 0 draws storage info and variant 1 draws a network info card, each with
 * a modifier, while any other value draws the network share content from a callback and a view
 * model. Types are checked only by the casts in invoke, so a mismatch surfaces only when Compose
 * calls it.
 */
package com.ak.filemanage.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ak.filemanage.util.StorageInfo;
import com.ak.filemanage.viewmodel.NetworkShareViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposition callbacks for smaller composables of the file manager and network share screens. */
public final class ScreenContentComposable implements Function2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final int changed;
    public final int defaultFlags;

    public ScreenContentComposable(Object first, Object second, int changed, int defaultFlags, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (variant) {
            case 0:
                {
                    StorageInfo storageInfo = (StorageInfo) this.first;
                    Modifier modifier = (Modifier) this.second;
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    return FileManagerScreenKt.renderStorageInfo(storageInfo, modifier, changed, defaultFlags, composer, intValue);
                }
            case 1:
                {
                    NetworkInfo entry = (NetworkInfo) this.first;
                    Modifier modifier = (Modifier) this.second;
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    return NetworkShareScreenKt.renderNetworkInfoCard(entry, modifier, changed, defaultFlags, composer, intValue);
                }
            // In this branch first holds the callback and second the view model, instead of a
            // model object and a modifier as in the other two branches.
            default:
                {
                    Function0 callback = (Function0) this.first;
                    NetworkShareViewModel viewModel = (NetworkShareViewModel) this.second;
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    return NetworkShareScreenKt.renderNetworkShareContent(callback, viewModel, changed, defaultFlags, composer, intValue);
                }
        }
    }
}
