package com.drasara.commons.ui;

import base.Unit;

import app.compose.BottomSheetState;
import app.compose.BottomSheetValue;
import app.compose.SheetDismissAction;
import app.compose.SheetSideEffect;

import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;

/**
 * The three constructors differ only in parameter order, and that order alone selects kind 0, 1 or
 * 2. Reordering the arguments at a call site changes the behaviour.
 */
public final class BottomSheetAction implements Function0 {
    public final int kind;
    public final BottomSheetState sheetState;
    public final CoroutineScope scope;
    public final Function0 onDismiss;

    public BottomSheetAction(CoroutineScope scope, BottomSheetState sheetState, Function0 onDismiss) {
        this.kind = 0;
        this.scope = scope;
        this.sheetState = sheetState;
        this.onDismiss = onDismiss;
    }

    public BottomSheetAction(BottomSheetState sheetState, CoroutineScope scope, Function0 onDismiss) {
        this.kind = 1;
        this.sheetState = sheetState;
        this.scope = scope;
        this.onDismiss = onDismiss;
    }

    public BottomSheetAction(BottomSheetState sheetState, Function0 onDismiss, CoroutineScope scope) {
        this.kind = 2;
        this.sheetState = sheetState;
        this.onDismiss = onDismiss;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                BottomSheetState sheetState = this.sheetState;
                Function0 onDismiss = this.onDismiss;
                return BottomSheetModalKt.launchHideSheet(sheetState, this.scope, onDismiss);
            }
            case 1: {
                BottomSheetState sheetState = this.sheetState;
                // Hides only if confirmValueChange accepts Hidden; if it refuses, nothing happens.
                // onDismiss runs when the launched coroutine completes, not right away.
                if ((Boolean) sheetState.draggableState.confirmValueChange.invoke(BottomSheetValue.Hidden)) {
                    SheetSideEffect effect = new SheetSideEffect(sheetState, null, 3);
                    CoroutineLauncher.launch(this.scope, null, null, effect, 3).onCompletion(new SheetDismissAction(sheetState, this.onDismiss, 0));
                }
                return Unit.INSTANCE;
            }
        }

        BottomSheetState sheetState = this.sheetState;
        // Branches on the enum ordinal, so reordering the BottomSheetValue constants changes which
        // branch runs. Ordinal 1 calls onDismiss directly, without launching a coroutine.
        int ordinal = ((BottomSheetValue) sheetState.draggableState.currentValue.getValue()).ordinal();
        if (ordinal != 1) {
            CoroutineScope scope = this.scope;
            if (ordinal != 2) {
                CoroutineLauncher.launch(scope, null, null, new SheetSideEffect(sheetState, null, 5), 3);
            } else {
                CoroutineLauncher.launch(scope, null, null, new SheetSideEffect(sheetState, null, 4), 3);
            }
            return Unit.INSTANCE;
        }
        this.onDismiss.invoke();
        return Unit.INSTANCE;
    }
}
