/*
 * Lazily creates and caches one FirebaseAnalytics instance built from the application context.
 */
package analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.drasara.nextgp_f1motogp.Application

object FirebaseAnalyticsHolder {
    @Volatile
    private var analytics: FirebaseAnalytics? = null
    private val lock = Any()

    fun getAnalytics(): FirebaseAnalytics {
        if (analytics == null) {
            synchronized(lock) {
                // Rechecked under the lock so that two racing threads create only one instance.
                if (analytics == null) {
                    val context = Application.instance

                    analytics = FirebaseAnalytics.getInstance(context)
                }
            }
        }
        return analytics!!
    }
}
