/*
 * A composable body chosen by kind. Kind 0 draws the confirm text button of a file-creation
 * dialog. Any other kind draws the text editor's top app bar, with a header, a navigation icon and
 * a save action. Both branches skip their work when Compose reports unchanged inputs, and emit
 * trace events only while tracing runs. The Object fields change type with kind. For kind 0 they
 * hold the create callback and the states for the name, folder flag and file type. For other kinds
 * they hold the file, the back callback and the view model, and state is used by both.
 */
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

public final class DialogOrTopBarContent implements Function2 {
    public final int kind;
    public final Object content;
    public final State state;
    public final Object onAction;
    public final Object textEditorViewModel;

    public DialogOrTopBarContent(Object content, State state, Object onAction, Object textEditorViewModel, int kind) {
        this.kind = kind;
        this.content = content;
        this.state = state;
        this.onAction = onAction;
        this.textEditorViewModel = textEditorViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                Function3 onCreate = (Function3) content;
                MutableState fileNameState = (MutableState) state;
                // The low two bits of the changed mask equal 2 when no input changed. With a
                // skipping composer, the group's previous output is then reused.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1121163636, intValue, -1, "com.ak.filemanage.ui.screen.CreateFileDialog.<anonymous> (FileManagerScreen.kt:683)");
                    }
                    // The callback is rebuilt only when onCreate changes or nothing is stored
                    // yet. The captured MutableStates are not compared, so swapping one of them
                    // keeps the old callback.
                    composer.startReplaceGroup(98141769);
                    boolean changed = composer.changed(onCreate);
                    // Kind 0 reads onAction and textEditorViewModel as MutableStates despite their
                    // names. Any other type fails the cast here.
                    MutableState isFolderState = (MutableState) onAction;
                    MutableState fileTypeState = (MutableState) textEditorViewModel;
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        // Storing the callback with updateRememberedValue lets later compositions
                        // reuse the same object.
                        rememberedValue = new FileScreenAction(onCreate, fileNameState, isFolderState, fileTypeState, 2);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    composer.endReplaceGroup();
                    // The button is enabled only while the text read by createDialogFileName
                    // is not blank, so empty or whitespace-only input cannot confirm.
                    ButtonKt.TextButton((Function0) rememberedValue, null, !StringsKt.isBlank(FileManagerScreenKt.createDialogFileName(fileNameState)), null, null, null, null, null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(-1909712745, true, (Function3<RowScope, Composer, Integer, Unit>) (r, c, f) -> { CreateFileButtonTextKt.CreateFileButtonText(r, fileNameState, c, f); return Unit.INSTANCE; }, composer, 54), composer, 805306368, 506);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                // Uses the same skip rule as kind 0.
                if ((intValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1168394144, intValue2, -1, "com.ak.filemanage.ui.screen.TextEditorScreen.<anonymous> (TextEditorScreen.kt:53)");
                    }
                    // The header content receives the edited file and the shared state.
                    Function2 composableLambda = (Function2) ComposableLambdaKt.rememberComposableLambda(1633398620, true, (Function2<Composer, Integer, Unit>) (c, f) -> { TextEditorHeaderContentKt.TextEditorHeaderContent((File) content, state, c, f); return Unit.INSTANCE; }, composer2, 54);
                    // onAction must be a Function0 here. It is wrapped in CircleIconButton to fill
                    // the navigation icon slot.
                    Function2 composableLambda2 = (Function2) ComposableLambdaKt.rememberComposableLambda(-2055793894, true, new CircleIconButton((Function0) onAction), composer2, 54);
                    // The save action gets the view model and the state. Only the first colour
                    // argument is set, and the other four are passed as 0L.
                    ViewerComposeCalls.ViewerTopAppBar(composableLambda, null, composableLambda2, (Function3) ComposableLambdaKt.rememberComposableLambda(-933239727, true, (Function3<RowScope, Composer, Integer, Unit>) (r, c, f) -> { SaveActionButtonKt.SaveActionButton(r, (TextEditorViewModel) textEditorViewModel, state, c, f); return Unit.INSTANCE; }, composer2, 54), 0.0f, null, ViewerComposeCalls.viewerTopAppBarColors(ColorKt.Color(0xFFF2F2F7L), 0L, 0L, 0L, 0L, composer2, (TopAppBarDefaults.$stable << 15) | 6, 30), null, composer2, 3462, 178);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
