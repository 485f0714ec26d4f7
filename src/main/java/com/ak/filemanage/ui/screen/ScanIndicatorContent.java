/*
 * Shows a scan indicator. While refreshingOf reports the scanning state as active, it draws an 18
 * dp circular progress indicator. Otherwise it draws an 18 dp refresh icon in the same colour. The
 * choice is made again on each recomposition of this lambda, and unchanged inputs let Compose skip
 * the lambda entirely.
 */
package com.ak.filemanage.ui.screen;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScanIndicatorContent implements Function2 {
    public final MutableState scanningState;

    public ScanIndicatorContent(MutableState scanningState) {
        this.scanningState = scanningState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-529230551, intValue, -1, "com.ak.filemanage.ui.screen.NetworkShareScreen.<anonymous>.<anonymous>.<anonymous> (NetworkShareScreen.kt:111)");
            }
            if (NetworkShareScreenKt.refreshingOf(this.scanningState)) {
                // Each branch sits in its own replace group with a distinct key. Switching between
                // spinner and icon therefore replaces the group's content instead of mixing their
                // slots.
                composer.startReplaceGroup(2037673301);
                NetworkComposeCalls.NetworkCircularProgressIndicator(ViewerComposeCalls.viewerSize(Modifier.Companion, ViewerComposeCalls.viewerDp(18)), ColorKt.Color(0xFF007AFFL), ViewerComposeCalls.viewerDp(2), 0L, 0, composer, 438, 24);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(2037955153);
                // The icon gets a fixed content description string, while the progress indicator
                // gets none.
                NetworkComposeCalls.NetworkIcon(RefreshKt.getRefresh(Icons.INSTANCE.getDefault()), "\u626b\u63cf\u7f51\u7edc", ViewerComposeCalls.viewerSize(Modifier.Companion, ViewerComposeCalls.viewerDp(18)), ColorKt.Color(0xFF007AFFL), composer, 3504, 0);
                composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
