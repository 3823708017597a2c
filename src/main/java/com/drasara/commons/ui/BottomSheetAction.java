/*
 * Wraps three bottom-sheet actions as no-argument callbacks that share one sheet state, coroutine
 * scope and dismiss callback. The constructor overload chosen by argument order fixes kind, and
 * invoke branches on it. Kind 0 delegates to BottomSheetModalKt.launchHideSheet, kind 1 launches a
 * hide effect and calls onDismiss once it completes, and kind 2 acts on the sheet's current value.
 */
package com.drasara.commons.ui;

import androidx.compose.material3.SheetState;
import androidx.compose.material3.SheetValue;

import app.compose.SheetDismissAction;
import app.compose.SheetSideEffect;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class BottomSheetAction implements Function0 {
    public final int kind;
    public final SheetState sheetState;
    public final CoroutineScope scope;
    public final Function0 onDismiss;

    /**
     * All three constructors take the same values; only the parameter order differs, and that
     * order alone selects the kind.
     */
    public BottomSheetAction(CoroutineScope scope, SheetState sheetState, Function0 onDismiss) {
        this.kind = 0;
        this.scope = scope;
        this.sheetState = sheetState;
        this.onDismiss = onDismiss;
    }

    public BottomSheetAction(SheetState sheetState, CoroutineScope scope, Function0 onDismiss) {
        this.kind = 1;
        this.sheetState = sheetState;
        this.scope = scope;
        this.onDismiss = onDismiss;
    }

    public BottomSheetAction(SheetState sheetState, Function0 onDismiss, CoroutineScope scope) {
        this.kind = 2;
        this.sheetState = sheetState;
        this.onDismiss = onDismiss;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                SheetState sheetState = this.sheetState;
                Function0 onDismiss = this.onDismiss;
                // Returns whatever launchHideSheet returns rather than Unit.
                return BottomSheetModalKt.launchHideSheet(sheetState, this.scope, onDismiss);
            }
            case 1: {
                SheetState sheetState = this.sheetState;
                // Hides only if confirmValueChange accepts Hidden; if it refuses, nothing happens.
                // onDismiss runs when the launched coroutine completes, not right away. The sheet's
                // confirmValueChange is internal to material3 (no public accessor).
                if (sheetState.getAnchoredDraggableState$material3_release().getConfirmValueChange$material3_release().invoke(SheetValue.Hidden)) {
                    // Effect code 3 goes to SheetSideEffect; the completion handler is given both
                    // the sheet state and onDismiss.
                    SheetSideEffect effect = new SheetSideEffect(sheetState, 3);
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, effect).invokeOnCompletion(new SheetDismissAction(sheetState, this.onDismiss));
                }
                return Unit.INSTANCE;
            }
        }

        SheetState sheetState = this.sheetState;
        // Branches on the enum ordinal, so reordering the SheetValue constants changes which
        // branch runs. Ordinal 1 calls onDismiss directly, without launching a coroutine.
        int ordinal = sheetState.getCurrentValue().ordinal();
        // Any ordinal other than 1 launches an effect and returns without calling onDismiss, and
        // those launched jobs get no completion handler.
        if (ordinal != 1) {
            CoroutineScope scope = this.scope;
            // Ordinal 2 launches effect code 4; every other ordinal except 1 launches code 5.
            if (ordinal != 2) {
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SheetSideEffect(sheetState, 5));
            } else {
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SheetSideEffect(sheetState, 4));
            }
            return Unit.INSTANCE;
        }
        this.onDismiss.invoke();
        return Unit.INSTANCE;
    }
}
