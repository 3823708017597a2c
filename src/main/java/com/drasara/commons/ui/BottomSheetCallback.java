/*
 * Runs an action behind a boolean switch: kind 0 hands the flag and action to
 * BottomSheetModalKt.invokeIfEnabled and returns its result, while every other kind calls the
 * action itself only when the flag is true and returns Unit.
 */
package com.drasara.commons.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BottomSheetCallback implements Function0 {
    public final int kind;
    public final boolean flag;
    public final Function0 action;

    public BottomSheetCallback(boolean flag, Function0 action, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BottomSheetModalKt.invokeIfEnabled(this.flag, this.action);
            default:
                if (flag) {
                    action.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
