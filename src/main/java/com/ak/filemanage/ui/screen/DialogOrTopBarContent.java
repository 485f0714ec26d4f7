package com.ak.filemanage.ui.screen;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.ColorKt;

import com.ak.filemanage.viewmodel.TextEditorViewModel;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

/**
 * Composable body with two shapes. Kind 0 builds a CreateFileDialog confirm button; any other kind
 * builds the TextEditorScreen top app bar. In kind 0, onAction and textEditorViewModel both hold
 * MutableStates.
 */
public final class DialogOrTopBarContent implements Function2 {
    public final int kind;
    public final Object content;
    public final State onAction;
    public final Object state;
    public final Object textEditorViewModel;

    /**
     * Argument types must suit the kind. Kind 0 takes a Function3 and three MutableStates. Other
     * kinds take a File, a State, a Function0 and a TextEditorViewModel.
     */
    public DialogOrTopBarContent(Object obj, State state, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.content = obj;
        this.onAction = state;
        this.state = obj2;
        this.textEditorViewModel = obj3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        State onAction = this.onAction;
        Object textEditorViewModel = this.textEditorViewModel;
        Object state = this.state;
        Object content = this.content;
        switch (kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                Function3 function3 = (Function3) content;
                MutableState mutableState = (MutableState) onAction;
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1121163636, intValue, -1, "com.ak.filemanage.ui.screen.CreateFileDialog.<anonymous> (FileManagerScreen.kt:683)");
                    }
                    // The callback is rebuilt only when function3 changes or nothing is stored
                    // yet. The captured MutableStates are not compared, so swapping one of them
                    // keeps the old callback.
                    composer.startReplaceGroup(98141769);
                    boolean changed = composer.changed(function3);
                    MutableState mutableState2 = (MutableState) state;
                    MutableState mutableState3 = (MutableState) textEditorViewModel;
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new FileScreenAction(function3, mutableState, mutableState2, mutableState3, 2);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    composer.endReplaceGroup();
                    // The button is enabled only while the text read by createDialogFileName
                    // is not blank, so empty or whitespace-only input cannot confirm.
                    ButtonKt.TextButton((Function0) rememberedValue, null, !StringsKt.isBlank(FileManagerScreenKt.createDialogFileName(mutableState)), null, null, null, null, null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(-1909712745, true, (Function3<RowScope, Composer, Integer, Unit>) (r, c, f) -> { CreateFileButtonTextKt.CreateFileButtonText(r, mutableState, c, f); return Unit.INSTANCE; }, composer, 54), composer, 805306368, 506);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1168394144, intValue2, -1, "com.ak.filemanage.ui.screen.TextEditorScreen.<anonymous> (TextEditorScreen.kt:53)");
                    }
                    // The integer keys passed to rememberComposableLambda identify each lambda
                    // across recompositions and must stay distinct.
                    Function2 composableLambda = (Function2) ComposableLambdaKt.rememberComposableLambda(1633398620, true, (Function2<Composer, Integer, Unit>) (c, f) -> { TextEditorHeaderContentKt.TextEditorHeaderContent((File) content, onAction, c, f); return Unit.INSTANCE; }, composer2, 54);
                    Function2 composableLambda2 = (Function2) ComposableLambdaKt.rememberComposableLambda(-2055793894, true, new CircleIconButton((Function0) state), composer2, 54);
                    ViewerComposeCalls.ViewerTopAppBar(composableLambda, null, composableLambda2, (Function3) ComposableLambdaKt.rememberComposableLambda(-933239727, true, (Function3<RowScope, Composer, Integer, Unit>) (r, c, f) -> { SaveActionButtonKt.SaveActionButton(r, (TextEditorViewModel) textEditorViewModel, onAction, c, f); return Unit.INSTANCE; }, composer2, 54), 0.0f, null, ViewerComposeCalls.viewerTopAppBarColors(ColorKt.Color(4294111991L), 0L, 0L, 0L, 0L, composer2, (TopAppBarDefaults.$stable << 15) | 6, 30), null, composer2, 3462, 178);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
