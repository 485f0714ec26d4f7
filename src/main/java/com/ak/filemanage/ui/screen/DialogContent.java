/*
 * Holds three composable content lambdas that share one captured MutableState and are chosen by
 * variant. Variants 0 and 2 each build a ScreenActionCallback over that state once, keep it in the
 * composer's remembered slot inside a replace group, and pass it as the click handler of an icon
 * button or a text button. Variant 1 reads the state as the create dialog's folder flag and picks
 * one of two label strings. Each variant skips its body when the composer permits it.
 */
package com.ak.filemanage.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class DialogContent implements kotlin.jvm.functions.Function2 {
    // 0: create dialog icon button, 1: create dialog name label, otherwise text editor button
    public final int variant;
    /**
     * Every variant uses this one state object. Variant 1 reads it through createDialogIsFolder,
     * and the other two hand it to ScreenActionCallback.
     */
    public final androidx.compose.runtime.MutableState state;

    public DialogContent(androidx.compose.runtime.MutableState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                {
                    androidx.compose.runtime.Composer s = (androidx.compose.runtime.Composer) p1;
                    int changed = ((Number) p2).intValue();
                    // The same skip rule applies in every branch: changed bits equal to 2 plus a
                    // skipping composer means the body is not run.
                    if ((changed & 3) == 2 && s.getSkipping()) {
                        s.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(1012152065, changed, -1, "com.ak.filemanage.ui.screen.CreateFileDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FileManagerScreen.kt:599)");
                        }
                        s.startReplaceGroup(-474205003);
                        // rememberedValue returns the Empty sentinel on first composition. The
                        // callback is therefore built once, and later recompositions reuse that
                        // same instance instead of making a new one each pass.
                        Object lambda = s.rememberedValue();
                        if (lambda == Composer.Companion.getEmpty()) {
                            // ScreenActionCallback variant 2 is bound here for the create dialog's
                            // type menu button.
                            lambda = new com.ak.filemanage.ui.screen.ScreenActionCallback(this.state, 2);
                            s.updateRememberedValue(lambda);
                        }
                        s.endReplaceGroup();
                        androidx.compose.material3.IconButtonKt.IconButton(((kotlin.jvm.functions.Function0) lambda), null, false, null, null, ComposableSingletons$FileManagerScreenKt.INSTANCE.getFileTypeMenuIcon$app_release(), s, 196608 | 6, 30);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    androidx.compose.runtime.Composer s = (androidx.compose.runtime.Composer) p1;
                    int changed = ((Number) p2).intValue();
                    if ((changed & 3) == 2 && s.getSkipping()) {
                        s.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(729813119, changed, -1, "com.ak.filemanage.ui.screen.CreateFileDialog.<anonymous>.<anonymous>.<anonymous> (FileManagerScreen.kt:648)");
                        }
                        // The label is picked from the folder flag on every recomposition, so
                        // flipping the flag changes the text without rebuilding this lambda. The
                        // colour is a fixed ARGB literal.
                        FileManagerComposeCalls.FileManagerText(FileManagerScreenKt.createDialogIsFolder(this.state)
                                ? "\u6587\u4ef6\u5939\u540d\u79f0" : "\u6587\u4ef6\u540d\u79f0", null,
                                androidx.compose.ui.graphics.ColorKt.Color(0xFF8E8E93L), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, null, s, 384, 0, 131066);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.Composer s = (androidx.compose.runtime.Composer) p1;
                    int changed = ((Number) p2).intValue();
                    if ((changed & 3) == 2 && s.getSkipping()) {
                        s.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-586474451, changed, -1, "com.ak.filemanage.ui.screen.TextEditorScreen.<anonymous> (TextEditorScreen.kt:223)");
                        }
                        s.startReplaceGroup(1479283517);
                        Object lambda = s.rememberedValue();
                        if (lambda == Composer.Companion.getEmpty()) {
                            // Like variant 0, this is built only once per remembered slot. Here it
                            // is ScreenActionCallback variant 5, which backs the text editor's
                            // exit-dialog cancel button.
                            lambda = new com.ak.filemanage.ui.screen.ScreenActionCallback(this.state, 5);
                            s.updateRememberedValue(lambda);
                        }
                        s.endReplaceGroup();
                        // The button's label comes from ComposableSingletons$TextEditorScreenKt,
                        // not from this class.
                        androidx.compose.material3.ButtonKt.TextButton(((kotlin.jvm.functions.Function0) lambda), null, false, null, null, null, null, null, null,
                                ComposableSingletons$TextEditorScreenKt.INSTANCE.getExitDialogCancelLabel$app_release(), s,
                                805306374, 510);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
