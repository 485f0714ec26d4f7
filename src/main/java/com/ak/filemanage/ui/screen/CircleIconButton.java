/*
 * Composable content that draws the text editor's back icon inside an icon button wired to the
 * captured onClick. The button is 36 dp square and clipped to a rounded shape with 18 dp corners.
 */
package com.ak.filemanage.ui.screen;

import androidx.compose.runtime.ComposerKt;

public final class CircleIconButton implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 onClick;

    public CircleIconButton(kotlin.jvm.functions.Function0 onClick) {
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        int flags = ((Number) p2).intValue();
        // When the low two bits of the changed flags equal 2 and the composer allows skipping, the
        // whole group is skipped and nothing new is emitted. Otherwise the button is composed.
        if ((flags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace start and end are each issued only while tracing is active, so the pair stays
            // matched.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2055793894, flags, -1, "com.ak.filemanage.ui.screen.TextEditorScreen.<anonymous>.<anonymous> (TextEditorScreen.kt:80)");
            }
            // An 18 dp corner radius on a 36 dp box is half of each side, so the clip comes out as
            // a full circle.
            androidx.compose.ui.Modifier clip = androidx.compose.ui.draw.ClipKt.clip(ViewerComposeCalls.viewerSize(androidx.compose.ui.Modifier.Companion, ViewerComposeCalls.viewerDp(36)), ViewerComposeCalls.viewerRoundedCornerShape(ViewerComposeCalls.viewerDp(18)));
            kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit> icon = ComposableSingletons$TextEditorScreenKt.INSTANCE.getBackIcon$app_release();
            androidx.compose.material3.IconButtonKt.IconButton(this.onClick, clip, false, null, null, icon, composer, 196608, 28);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
