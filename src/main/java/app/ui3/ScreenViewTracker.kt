package app.ui3

import analytics.FirebaseAnalyticsHolder
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs a screen_view event with the route as screen_name. It is skipped when the route is null or
 * when it starts with detail or drawer.
 */
class ScreenViewTracker : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        bundle: Bundle?
    ) {
        val route = destination.route
        if (route != null && !route.startsWith("detail")) {
            val routeCategory = destination.route
            if (routeCategory != null && !routeCategory.startsWith("drawer")) {
                val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalyticsHolder.getAnalytics()
                val params = Bundle()
                val screenName = destination.route as String
                params.putString("screen_name", screenName)
                firebaseAnalytics.logEvent("screen_view", params)
            }
        }
    }
}
