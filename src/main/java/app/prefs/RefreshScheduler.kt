package app.prefs

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.widget.Toast
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.domain.BackgroundRefreshFrequency
import app.domain.RaceType
import com.drasara.nextgp_f1motogp.worker.notify.NotifyAlarmManager
import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.worker.refresh.RefreshDataWorker
import timber.log.Timber
import java.util.concurrent.TimeUnit

internal class RefreshScheduler(private val context: Context) {

    /**
     * Toast needs a Looper thread, so call this from the main thread.
     */
    suspend fun showNoInternetToast() {
        Toast.makeText(context, R.string.error_no_internet, Toast.LENGTH_LONG).show()
    }

    suspend fun showFetchErrorToast() {
        Toast.makeText(context, R.string.error_fetch, Toast.LENGTH_LONG).show()
    }

    /**
     * Enables only when a race type is enabled, app notifications are on and the channel's
     * importance isn't NONE. Without post permission it leaves state unchanged; otherwise it
     * disables.
     */
    suspend fun enableRaceNotifications() {
        val notificationSettings = RaceType.enabledNotificationValues(context)
        if (notificationSettings.isNotEmpty()) {
            // Check if channel for new events is disabled
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel must already exist, since a null result cannot be held by this non-null
            // type.
            val channel: NotificationChannel =
                notificationManager.getNotificationChannel("nextgp_event_notification")
            val channelEnabled = channel.importance != NotificationManager.IMPORTANCE_NONE
            if (notificationManager.areNotificationsEnabled() && channelEnabled) {
                // Without permission to post, leave the current notification state untouched
                if (!canPostNotifications(context)) {
                    return
                }
                Timber.i(
                    "Race notifications will be activated  for raceTypes = ${
                        notificationSettings.joinToString(
                            ", "
                        ) { it.name }
                    }"
                )
                // Registered in the alarm manager's own scope, so enabling outlives this call, which
                // returns before it finishes.
                NotifyAlarmManager.registerAlarms(context, notificationSettings)
                return
            }
        }
        NotifyAlarmManager.cancelAlarms(context)
    }

    /**
     * Schedule the refresh work based on user setting
     */
    suspend fun scheduleRefreshWork() {
        // Add refresh frequency to work request
        val refreshFrequency =
            PreferencesStore.get(context).loadSettings().backgroundRefreshFrequency
        // The when is exhaustive over the enum, so a new frequency needs a branch here.
        val (value, unit) = when (refreshFrequency) {
            BackgroundRefreshFrequency.EVERY_6_HOURS -> 6L to TimeUnit.HOURS
            BackgroundRefreshFrequency.EVERY_12_HOURS -> 12L to TimeUnit.HOURS
            BackgroundRefreshFrequency.DAILY -> 1L to TimeUnit.DAYS
            BackgroundRefreshFrequency.EVERY_2_DAYS -> 2L to TimeUnit.DAYS
        }

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(true)
            .build()

        // The 15-minute flex lets each run happen in the last 15 minutes of the period, e.g. 5h45
        // to 6h for EVERY_6_HOURS.
        val request = PeriodicWorkRequest.Builder(
            RefreshDataWorker::class.java,
            value,
            unit,
            15L,
            TimeUnit.MINUTES
        )
            .setConstraints(constraints)
            .setInitialDelay(value, unit)
            .build()

        // Use REPLACE to apply constraints and schedules.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                "RefreshDataWorker",
                ExistingPeriodicWorkPolicy.REPLACE,
                request
            )
    }
}
