/*
 * Draws a back-icon button, 36 dp square and clipped to 18 dp rounded corners, with onClick as its
 * click handler. The body is skipped when Compose reports unchanged inputs.
 */
package com.ak.filemanage.ui.screen;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RoundIconButtonContent implements Function2 {
    public final Function0 onClick;

    public RoundIconButtonContent(Function0 onClick) {
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace events are emitted only while a trace is in progress.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1835804157, intValue, -1, "com.ak.filemanage.ui.screen.NetworkShareScreen.<anonymous>.<anonymous> (NetworkShareScreen.kt:86)");
            }
            // An 18 dp corner radius is half the 36 dp side, so the clip turns the square into a
            // circle.
            IconButtonKt.IconButton(this.onClick, ClipKt.clip(ViewerComposeCalls.viewerSize(Modifier.Companion, ViewerComposeCalls.viewerDp(36)), ViewerComposeCalls.viewerRoundedCornerShape(ViewerComposeCalls.viewerDp(18))), false, null, null, ComposableSingletons$NetworkShareScreenKt.INSTANCE.getBackIcon$app_release(), composer, 196608, 28);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
