/*
 * Logs a screen_view analytics event, with the destination route as screen_name, each time the
 * observed NavController reaches a new destination. It then launches an animation in the given
 * scope that moves the shared top app bar state's height offset back to zero.
 */
package app.ui3

import android.os.Bundle
import analytics.FirebaseAnalyticsHolder
import androidx.compose.animation.core.animate
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class AnalyticsDestinationListener(
    val scope: CoroutineScope,
    val state: TopAppBarScrollBehavior
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val analytics = FirebaseAnalyticsHolder.getAnalytics()
        val bundle = Bundle()
        val screenName = destination.route as String
        bundle.putString("screen_name", screenName)
        analytics.logEvent("screen_view", bundle)

        // A new block is created for each change: it brings the top app bar back to full height.
        scope.launch {
            // Every frame writes the interpolated value into the bar state; the velocity argument
            // is ignored.
            animate(state.state.heightOffset, 0f) { value, _ -> state.state.heightOffset = value }
        }
    }
}
