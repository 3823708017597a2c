/*
 * Runs a navigation action on a NavHostController when invoked with no arguments; kind, fixed at
 * construction, picks the action. Kinds 1 and 2 check the current back stack entry and catch and
 * log failures. Kind 0 and the default branch call the host directly. Every path returns Unit.
 */
package app.ui3;

import androidx.lifecycle.Lifecycle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

/**
 * Action chosen by kind: 0 goes back (popBackStack), 1 opens "paywall", 2 opens "settings", any other value
 * opens "calendarSync".
 */
public final class TabActionCallback implements Function0 {
    public final int kind;
    /**
     * Used by every kind. The paywall and settings branches read its current back stack entry
     * before navigating.
     */
    public final NavHostController host;

    public TabActionCallback(NavHostController host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The Boolean from popBackStack is ignored, so invoking with an empty stack still
                // returns Unit.
                this.host.popBackStack();
                break;
            case 1:
                {
                    NavController controller = this.host;
                    NavBackStackEntry entry = controller.getCurrentBackStackEntry();
                    Lifecycle.State state;
                    // With no current entry, state stays null, which never equals RESUMED, so
                    // nothing is navigated.
                    if (entry != null) {
                        state = entry.getLifecycle().getCurrentState();
                    } else {
                        state = null;
                    }
                    // only navigate while the current entry is resumed
                    if (state == Lifecycle.State.RESUMED) {
                        try {
                            controller.navigate("paywall");
                        } catch (Throwable th) {
                            // A Throwable from navigate is logged through Timber and not rethrown,
                            // so the caller never sees it.
                            Timber.Forest.e(th);
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    NavController controller = this.host;
                    NavBackStackEntry entry = controller.getCurrentBackStackEntry();
                    Lifecycle.State state;
                    if (entry != null) {
                        state = entry.getLifecycle().getCurrentState();
                    } else {
                        state = null;
                    }
                    // Same null handling, RESUMED check and logging as the paywall branch, for the
                    // settings route.
                    if (state == Lifecycle.State.RESUMED) {
                        try {
                            controller.navigate("settings");
                        } catch (Throwable th) {
                            Timber.Forest.e(th);
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                // Unlike kinds 1 and 2, this call has no lifecycle check and no catch, so a
                // failure from navigate reaches the caller.
                this.host.navigate("calendarSync");
                break;
        }
        return Unit.INSTANCE;
    }
}
