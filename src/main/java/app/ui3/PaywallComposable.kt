/*
 * Adapts the full-screen paywall to the navigation graph's four-argument content lambda. invoke
 * ignores the animation scope, the back-stack entry and the incoming flags, and runs one
 * composable block on the given composer.
 */
package app.ui3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.executors.rememberPaywallConfig
import com.drasara.commons.ui.premium.PaywallFullScreen

/**
 * Content of the "paywall" route (kind 0, the one the graph registers): the full-screen paywall
 * with the app's config; a completed purchase or restore closes it.
 */
class PaywallComposable(
    val kind: Int,
    val navController: NavHostController,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, flags: Int) {
        (@Composable {
            // A finished purchase or restore pops the back stack, which returns the user to
            // whichever screen pushed the paywall route.
            PaywallFullScreen(
                navController,
                onPurchaseComplete = { navController.popBackStack() },
                paywallConfig = rememberPaywallConfig(),
            )
        } as (Composer, Int) -> Unit)(composer, 0)
    }
}
