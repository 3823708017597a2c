package app.ui3;

import app.callbacks.TwoArgFunction;
import app.navigation.NavigationController;
import app.race.notify.ChangedFlags;
import app.race.notify.ComposeContext;
import app.race.notify.ComposeContextImpl;
import app.results.VoidResult;

public final class DrawerBodyLambda implements TwoArgFunction {
    public final int kind;
    public final NavigationController controller;

    /**
     * The int argument is ignored; this constructor always sets kind 0.
     */
    public DrawerBodyLambda(NavigationController controller, int i) {
        this.kind = 0;
        this.controller = controller;
    }

    public DrawerBodyLambda(NavigationController controller) {
        this.kind = 1;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int i = this.kind;
        ComposeContext composer = (ComposeContext) p1;
        Integer num = (Integer) p2;
        switch (i) {
            case 0:
                // Kind 0 does no skip check. It passes recomputed flags to screen, not the
                // caller's, and a null p2 throws here.
                num.getClass();
                int flags = ChangedFlags.update(1);
                HomeScreens.screen(this.controller, composer, flags);
                return VoidResult.INSTANCE;
            default:
                ComposeContextImpl composer2 = (ComposeContextImpl) composer;
                // Kind 1 skips when shouldExecute is false. Otherwise it calls screenBody with
                // zero flags.
                if (composer2.shouldExecute(num.intValue() & 1, (num & 3) != 2)) {
                    HomeScreens.screenBody(this.controller, composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return VoidResult.INSTANCE;
        }
    }
}
