/*
 * Composable slot content for the image viewer. It draws that screen's back icon in an icon button
 * that calls the captured onBack when tapped. The button is 36 dp and clipped with 18 dp corners.
 */
package com.ak.filemanage.ui.screen;

import androidx.compose.runtime.ComposerKt;

public final class ImageViewerBackButton implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 onBack;

    public ImageViewerBackButton(kotlin.jvm.functions.Function0 onBack) {
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer s = (androidx.compose.runtime.Composer) p1;
        int value = ((Number) p2).intValue();
        // Skips the group when the low two flag bits are 2 and the composer can skip. Otherwise it
        // composes the button, with trace calls paired only while tracing is active.
        if ((value & 3) == 2 && (s.getSkipping())) {
            s.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1139625018, value, -1, "com.ak.filemanage.ui.screen.ImageViewerScreen.<anonymous>.<anonymous> (ImageViewerScreen.kt:63)");
            }
            // A corner radius of 18 dp is half the 36 dp side, so the button is clipped to a
            // circle.
            androidx.compose.ui.Modifier clip = androidx.compose.ui.draw.ClipKt.clip(ViewerComposeCalls.viewerSize(androidx.compose.ui.Modifier.Companion, ViewerComposeCalls.viewerDp(36)), ViewerComposeCalls.viewerRoundedCornerShape(ViewerComposeCalls.viewerDp(18)));
            kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit> lambda = ComposableSingletons$ImageViewerScreenKt.INSTANCE.getBackIcon$app_release();
            androidx.compose.material3.IconButtonKt.IconButton(this.onBack, clip, false, null, null, lambda, s, 196608, 28);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
