/*
 * Renders a crossfade on the value held in state, drawing each value through a TabTitle built with
 * the stored padding. It skips when the composer reports no work.
 */
package app.ui3;

import androidx.compose.animation.CrossfadeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Draws the top app bar's title by crossfading whenever the held state value (the tab) changes.
 */
public final class DrawerHeaderLambda implements Function2 {
    public final MutableState state;
    public final float padding;
    public final boolean enabled;

    public DrawerHeaderLambda(MutableState state, float padding, boolean enabled) {
        this.state = state;
        this.padding = padding;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The body runs unless shouldExecute says to skip. It is given whether the low two changed
        // bits differ from 2, and the low bit.
        if (composer.shouldExecute((((Integer) changedArg).intValue() & 3) != 2, ((Integer) changedArg).intValue() & 1)) {
            // Reading state.getValue() during composition makes this scope recompose when the
            // state changes, and the new value becomes Crossfade's target. The TabTitle lambda is
            // remembered under a fixed key, so it is reused across recompositions.
            CrossfadeKt.Crossfade(this.state.getValue(), null, null, "dynamicDrawerHeader",
                    (Function3) ComposableLambdaKt.rememberComposableLambda(1071732752, true, new TabTitle(this.padding), composer, 54),
                    composer, 27648, 6);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
