package app.ui3;

import app.animation.Crossfades;
import app.blocks.ComposableBlocks;
import app.callbacks.TwoArgFunction;
import app.race.notify.ComposeContextImpl;
import app.race.notify.StateHolder;
import app.results.VoidResult;

/**
 * Draws the drawer header by crossfading whenever the held state value changes.
 */
public final class DrawerHeaderLambda implements TwoArgFunction {
    public final StateHolder state;
    public final float padding;
    public final boolean enabled;

    public DrawerHeaderLambda(StateHolder state, float padding, boolean enabled) {
        this.state = state;
        this.padding = padding;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ComposeContextImpl composer = (ComposeContextImpl) p1;
        if (composer.shouldExecute(((Integer) p2).intValue() & 1, (((Integer) p2).intValue() & 3) != 2)) {
            // Padding and enabled are fixed at construction. The content block is remembered under
            // a constant key, so its group keeps the same identity across recompositions.
            Crossfades.crossfade(this.state.getValue(), null, null, "dynamicDrawerHeader", ComposableBlocks.remember(1071732752, new NavItemContent(this.padding, this.enabled), composer), composer, 27648, 6);
        } else {
            composer.skipToGroupEnd();
        }
        return VoidResult.INSTANCE;
    }
}
