/*
 * Holds two callbacks and, when invoked, passes both in order to BottomSheetModalKt: kind 0 goes
 * to runThenFinish, any other kind to runWithFinally, and the result is returned unchanged.
 */
package com.drasara.commons.ui;

import kotlin.jvm.functions.Function0;

public final class BottomSheetLambda implements Function0 {
    public final int kind;
    public final Function0 first;
    public final Function0 second;

    public BottomSheetLambda(Function0 f, Function0 f2, int kind) {
        this.kind = kind;
        this.first = f;
        this.second = f2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BottomSheetModalKt.runThenFinish(this.first, this.second);
            default:
                return BottomSheetModalKt.runWithFinally(this.first, this.second);
        }
    }
}
