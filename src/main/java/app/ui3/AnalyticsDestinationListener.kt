package app.ui3

import android.os.Bundle
import analytics.FirebaseAnalyticsHolder
import app.calendar.ui.CoroutineBlock
import app.compose.r1_2

class AnalyticsDestinationListener(
    val scope: ji.y_2,
    val state: r1_2
) : t6.l {
    /**
     * Every destination change logs a screen_view first and then launches a block on scope.
     */
    override fun a(controller: t6.m_2, destination: t6.u_2, arguments: Bundle?) {
        val analytics = FirebaseAnalyticsHolder.getAnalytics()
        val bundle = Bundle()
        // This throws if the destination route is null, so nothing is logged for that change.
        val screenName = destination.u.e as String
        bundle.putString("screen_name", screenName)
        analytics.logEvent("screen_view", bundle)

        // A new block is created for each change, bound to the current drawer state.
        val block = CoroutineBlock(state, null, 6)
        ji.b0_2.z(scope, null, null, block, 3)
    }
}
