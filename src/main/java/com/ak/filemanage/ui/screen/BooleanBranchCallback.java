package com.ak.filemanage.ui.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Runs one of two callbacks chosen by a fixed flag; the passed Boolean is not used. */
public final class BooleanBranchCallback implements Function1 {
    public final boolean state;
    public final Function0 onSelect;
    public final Function0 onDeleteSelected;

    public BooleanBranchCallback(Function0 onSelect, Function0 onDeleteSelected, boolean state) {
        this.state = state;
        this.onSelect = onSelect;
        this.onDeleteSelected = onDeleteSelected;
    }

    @Override
    public final Object invoke(Object obj) {
        // state is fixed at construction, so every call runs the same callback: onSelect when
        // true, onDeleteSelected otherwise.
        if (state) {
            onSelect.invoke();
        } else {
            onDeleteSelected.invoke();
        }
        return Unit.INSTANCE;
    }
}
