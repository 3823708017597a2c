package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DrawerBodyLambda implements Function2 {
    public final int kind;
    public final NavHostController controller;

    /**
     * The int argument is ignored; this constructor always sets kind 0.
     */
    public DrawerBodyLambda(NavHostController controller, int i) {
        this.kind = 0;
        this.controller = controller;
    }

    public DrawerBodyLambda(NavHostController controller) {
        this.kind = 1;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer num = (Integer) changedArg;
        switch (this.kind) {
            case 0:
                // Kind 0 does no skip check. It passes recomputed flags to the drawer sheet, not
                // the caller's, and a null changedArg throws here.
                num.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ItemSetupKt.NavigationDrawerSheet(this.controller, composer, flags);
                return Unit.INSTANCE;
            default:
                // Kind 1 skips when shouldExecute is false. Otherwise it shows the tab bar with
                // zero flags.
                if (composer.shouldExecute((num & 3) != 2, num.intValue() & 1)) {
                    MainNavigationBarKt.MainNavigationBar(this.controller, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
