/*
 * Delegates reminder registration to a new RefreshScheduler built on the given context on every
 * call.
 */
package app.notifications

import android.content.Context
import app.prefs.RefreshScheduler

/** Re-registers the session reminders after the data changed. */
object RaceNotificationScheduler {
    suspend fun schedule(context: Context) = RefreshScheduler(context).enableRaceNotifications()
}
