/*
 * Sets up the session reminder notification channel on demand through the system
 * NotificationManager.
 */
package app.race.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.drasara.nextgp_f1motogp.R

object NotificationChannels {
    /**
     * Creates the session reminder channel, the same one the Application creates at start. An
     * existing channel keeps the importance and vibration the user gave it.
     */
    fun create(context: Context) {
        // Notifications reach this channel only when posted with the same id. IMPORTANCE_HIGH
        // allows them to appear as heads-up notifications.
        val channel = NotificationChannel(
            "nextgp_event_notification",
            context.getString(R.string.notification_channel_name),
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.description = context.getString(R.string.notification_channel_description)
        // Values alternate off and on in milliseconds, starting with a delay: wait 200, vibrate
        // 200, wait 200.
        channel.vibrationPattern = longArrayOf(200L, 200L, 200L)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }
}
