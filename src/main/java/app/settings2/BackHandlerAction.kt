package app.settings2

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController

/** Pops the back stack only while the current entry is resumed; a failing pop is ignored. */
fun backHandler(navController: NavHostController) {
    // A null entry or a non-resumed state skips the pop, so a back press during a transition or on
    // an empty stack does nothing.
    if (navController.currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
        runCatching {
            navController.popBackStack()
        }
    }
}

/**
 * This wraps the pop as a () -> Unit so it can be handed to callers that take a plain function.
 */
class BackHandlerAction(val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        backHandler(navController)
    }
}
