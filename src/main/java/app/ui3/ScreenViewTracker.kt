package app.ui3

import app.compose.callbacks.c2_2
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs a screen_view event with the route as screen_name. It is skipped when the route is null or
 * when fi.s.v0 returns true for detail or drawer.
 */
class ScreenViewTracker : t6.l {
    override fun a(
        controller: t6.m_2,
        destination: t6.u_2,
        bundle: Bundle?
    ) {
        val destinationInfo: c2_2 = destination.u
        val route = destinationInfo.e as String?
        if (route != null && !fi.s.v0(route, "detail")) {
            val routeCategory = destinationInfo.e as String?
            if (routeCategory != null && !fi.s.v0(routeCategory, "drawer")) {
                val firebaseAnalytics: FirebaseAnalytics = xb.a_2.a()
                val params = Bundle()
                val screenName = destinationInfo.e as String
                params.putString("screen_name", screenName)
                firebaseAnalytics.logEvent("screen_view", params)
            }
        }
    }
}
