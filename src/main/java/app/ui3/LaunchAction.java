package app.ui3;

import app.compose.n1_2;
import app.compose.o1_2;

import kotlin.jvm.functions.Function0;

import options.RouteOptionLambda;

/**
 * The constructor fixes kind: the controller form gives 0 (navigate to the item's route), and the
 * drawer form gives 1.
 */
public final class LaunchAction implements Function0 {
    public final int kind;
    public final Object receiver;
    public final Object argument;
    public final boolean enabled;

    public LaunchAction(t6.m_2 receiver, NavItem argument, boolean enabled) {
        kind = 0;
        this.receiver = receiver;
        this.argument = argument;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    t6.m_2 controller = (t6.m_2) this.receiver;
                    String route = ((NavItem) this.argument).route;
                    // enabled is carried into the route options used for this navigation.
                    RouteOptionLambda options = new RouteOptionLambda(controller, enabled, 2);
                    w6.e_2 navigation = controller.b;
                    navigation.l(route, t6.h_2.f(options));
                    return af.d0_2.a;
                }
            default:
                {
                    n1_2 drawerState = (n1_2) this.receiver;
                    ji.y_2 scope = (ji.y_2) this.argument;
                    // open the drawer only when it is closed and the change is allowed
                    if (enabled && (Boolean) drawerState.a.invoke(o1_2.Closed)) {
                        // The drawer change is handed to an OpenStateCollector started through
                        // scope, not run inline here.
                        ji.b0_2.z(scope, null, null, new OpenStateCollector(drawerState, null, 1), 3);
                    }
                    return af.d0_2.a;
                }
        }
    }

    public LaunchAction(boolean enabled, n1_2 receiver, ji.y_2 argument) {
        kind = 1;
        this.enabled = enabled;
        this.receiver = receiver;
        this.argument = argument;
    }
}
