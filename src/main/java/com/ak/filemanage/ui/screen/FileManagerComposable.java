/*
 * Stores the arguments of a file manager composable so Compose can call it again as a Function2
 * taking a Composer and an Integer. On each call it forwards the view model, the four callbacks,
 * changed and defaultFlags as captured, plus the passed composer and integer. They go to the
 * content renderer for variant 0 or to the layout renderer otherwise.
 */
package com.ak.filemanage.ui.screen;

import androidx.compose.runtime.Composer;

import com.ak.filemanage.viewmodel.FileManagerViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposition callbacks for composables of the file manager screen. */
public final class FileManagerComposable implements Function2 {
    public final int variant;
    public final FileManagerViewModel viewModel;
    public final Function0 onNavigateToNetworkShare;
    public final Function1 onImageClick;
    public final Function1 onTextClick;
    public final Function1 onDocumentClick;
    /**
     * changed and defaultFlags keep the values captured at construction, and the integer passed to
     * invoke travels beside them as a separate argument rather than replacing them.
     */
    public final int changed;
    public final int defaultFlags;

    /**
     * The three Function1 parameters share one type. Swapping them still compiles but routes
     * image, text and document files to the wrong viewers.
     */
    public FileManagerComposable(FileManagerViewModel viewModel, Function0 onNavigateToNetworkShare,
            Function1 onImageClick, Function1 onTextClick, Function1 onDocumentClick, int changed,
            int defaultFlags, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.onNavigateToNetworkShare = onNavigateToNetworkShare;
        this.onImageClick = onImageClick;
        this.onTextClick = onTextClick;
        this.onDocumentClick = onDocumentClick;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    // The second argument is unboxed from Integer, so a null value here throws a
                    // NullPointerException.
                    int intValue = (Integer) obj2;
                    return FileManagerScreenKt.renderFileManagerContent(viewModel, onNavigateToNetworkShare, onImageClick, onTextClick, onDocumentClick, changed, defaultFlags, composer, intValue);
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    return FileManagerScreenKt.renderFileManagerLayout(viewModel, onNavigateToNetworkShare, onImageClick, onTextClick, onDocumentClick, changed, defaultFlags, composer, intValue);
                }
        }
    }
}
