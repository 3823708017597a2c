/*
 * Schedules one periodic background data refresh through WorkManager, at an interval taken from
 * the user's frequency preference. initWorker launches startWorker on a Default-dispatcher
 * coroutine. startWorker reads the preference, turns it into an interval with
 * mapFrequencyToTimeUnit, and enqueues a request that needs a connected network and a battery that
 * is not low. The request goes under a fixed unique name with the KEEP policy, so an already
 * enqueued job stays as it is and a changed frequency does not replace it.
 */
package com.drasara.nextgp_f1motogp.worker.refresh

import android.content.Context
import androidx.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.drasara.nextgp_f1motogp.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

object RefreshDataWorkerManager {

    private val appScope = CoroutineScope(Dispatchers.Default)

    fun initWorker(context: Context) {
        appScope.launch {
            startWorker(context)
        }
    }

    private fun startWorker(context: Context) {
        // The !! throws if the preference has no stored value, which ends the launched coroutine
        // before anything is enqueued.
        val frequency = PreferenceManager
            .getDefaultSharedPreferences(context)
            .getString(context.getString(R.string.key_setting_background_refresh_frequency), null)!!
        val (delay, delayUnit) = mapFrequencyToTimeUnit(context, frequency)

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(true)
            .build()

        // The initial delay equals the interval, so "twice a day" gives a first run no earlier
        // than 12 hours after enqueueing. The 15-minute flex lets each run fall within the last 15
        // minutes of its period.
        val request = PeriodicWorkRequestBuilder<RefreshDataWorker>(
            repeatInterval = delay,
            repeatIntervalTimeUnit = delayUnit,
            flexTimeInterval = 15,
            flexTimeIntervalUnit = TimeUnit.MINUTES
        )
            .setConstraints(constraints)
            .setInitialDelay(delay, delayUnit)
            .build()

        WorkManager
            .getInstance(context)
            .enqueueUniquePeriodicWork(
                "RefreshDataWorker",
                ExistingPeriodicWorkPolicy.KEEP,
                request
            )

        Timber.d("started")
    }

    /**
     * Compares the stored value with each setting-key string in turn, and any value that matches
     * none of them becomes 2 days.
     */
    private fun mapFrequencyToTimeUnit(context: Context, frequency: String): Pair<Long,TimeUnit> {
        return when (frequency) {
            context.getString(R.string.key_setting_frequency_four_times_a_day) -> 6L to TimeUnit.HOURS
            context.getString(R.string.key_setting_frequency_twice_a_day) -> 12L to TimeUnit.HOURS
            context.getString(R.string.key_setting_frequency_daily) -> 1L to TimeUnit.DAYS
            context.getString(R.string.key_setting_frequency_every_two_days) -> 2L to TimeUnit.DAYS
            context.getString(R.string.key_setting_frequency_weekly) -> 7L to TimeUnit.DAYS
            else -> (2L to TimeUnit.DAYS) // Default value
        }
    }
}
