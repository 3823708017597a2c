/*
 * Runs one of two UI actions when invoked with no arguments; the constructor used fixes which one.
 * Kind 0 navigates a NavController to a NavItem's route. Kind 1 asks a DrawerState to close
 * through a coroutine scope. receiver and argument are stored as Object and cast back in invoke to
 * the types the matching constructor took, so they must stay paired with kind.
 */
package app.ui3;

import androidx.compose.material3.DrawerState;
import androidx.compose.material3.DrawerValue;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptionsBuilderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class LaunchAction implements Function0 {
    public final int kind;
    public final Object receiver;
    public final Object argument;
    /**
     * Feeds saveState and restoreState in kind 0, and gates the drawer launch in kind 1.
     */
    public final boolean enabled;

    /**
     * Sets kind 0, so invoke treats receiver as a NavController and argument as a NavItem.
     */
    public LaunchAction(NavController receiver, NavItem argument, boolean enabled) {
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
                    NavController controller = (NavController) this.receiver;
                    String route = ((NavItem) this.argument).route;
                    // enabled is carried into the route options used for this navigation: the
                    // tabs share one back stack entry each, saved and restored when enabled.
                    Function1 options = builder -> {
                        ((androidx.navigation.NavOptionsBuilder) builder).popUpTo(
                                NavGraph.Companion.findStartDestination(controller.getGraph()).getId(),
                                popUpTo -> {
                                    ((androidx.navigation.PopUpToBuilder) popUpTo).setSaveState(enabled);
                                    return Unit.INSTANCE;
                                });
                        ((androidx.navigation.NavOptionsBuilder) builder).setLaunchSingleTop(true);
                        ((androidx.navigation.NavOptionsBuilder) builder).setRestoreState(enabled);
                        return Unit.INSTANCE;
                    };
                    // Popping up to the graph's start destination removes entries above it before
                    // navigating, and launchSingleTop keeps a second copy of the route from being
                    // pushed when it is already on top.
                    controller.navigate(route, NavOptionsBuilderKt.navOptions(options));
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Any kind other than 0 lands here; only the second constructor sets such a
                    // kind, and it sets 1.
                    DrawerState drawerState = (DrawerState) this.receiver;
                    // If enabled is false, the && short-circuits: confirmValueChange is never
                    // asked and no coroutine is launched. Unit is returned either way.
                    CoroutineScope scope = (CoroutineScope) this.argument;
                    // close the drawer only when the change is allowed
                    if (enabled && (Boolean) drawerState.getAnchoredDraggableState$material3_release()
                            .getConfirmValueChange$material3_release().invoke(DrawerValue.Closed)) {
                        // The drawer change is handed to a block started through scope, not run
                        // inline here.
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, OpenStateCollectorKt.drawerStateAction(1, drawerState));
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Sets kind 1. Its parameters start with enabled, unlike the kind 0 constructor.
     */
    public LaunchAction(boolean enabled, DrawerState receiver, CoroutineScope argument) {
        kind = 1;
        this.enabled = enabled;
        this.receiver = receiver;
        this.argument = argument;
    }
}
