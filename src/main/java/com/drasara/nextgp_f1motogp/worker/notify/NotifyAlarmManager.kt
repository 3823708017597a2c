/*
 * Schedules race-start reminder alarms that fire broadcasts to NotifyAlarmReceiver, one per
 * reminder delay chosen for each timed race step, and cancels them again. initAlarms checks the
 * exact-alarm permission and then either calls registerAlarms or cancelAlarms. registerAlarms
 * always cancels the previous set first, then numbers new alarms with request codes starting at 0.
 * It stores how many it created in default shared preferences, and cancelAlarms rebuilds the
 * pending intents for those codes to cancel them.
 */
package com.drasara.nextgp_f1motogp.worker.notify

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.core.app.AlarmManagerCompat
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.drasara.nextgp_f1motogp.R
import app.domain.RaceDomainModel
import app.domain.RaceStepDomainModel
import app.domain.RaceType
import app.prefs.PreferencesStore
import app.prefs.RaceRepository
import com.drasara.nextgp_f1motogp.utils.Date
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

object NotifyAlarmManager {

    /**
     * Work launched here runs on background threads, so callers return before alarms are
     * registered or cancelled.
     */
    private val appScope = CoroutineScope(Dispatchers.Default)

    /**
     * If the permission check fails, neither branch runs, so any alarms already set are left as
     * they are.
     */
    fun initAlarms(context: Context) {
        appScope.launch {
            val enabledRaceTypes = RaceType.enabledNotificationValues(context)
            val willRegisterNotifications = enabledRaceTypes.isNotEmpty()
            val canRegisterNotifications = checkPermission(context)

            if (canRegisterNotifications) {
                Timber.d(
                    "Race notifications will be activated = $willRegisterNotifications " +
                        "for raceTypes = ${enabledRaceTypes.joinToString { it.type }}"
                )
                if (willRegisterNotifications) {
                    registerAlarms(context, enabledRaceTypes)
                } else {
                    cancelAlarms(context)
                }
            }
        }
    }

    /**
     * Exact alarms need a runtime grant from API 31 (S) onward; older versions always pass. A
     * denial shows a toast, which must be posted on the main thread.
     */
    private suspend fun checkPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val canScheduleExactAlarm = alarmManager.canScheduleExactAlarms()
            if (!canScheduleExactAlarm) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, R.string.error_alarm_permission, Toast.LENGTH_LONG).show()
                }
            }
            return canScheduleExactAlarm
        }
        return true
    }

    /**
     * Each call launches its own coroutine, so this returns before any alarm exists.
     */
    fun registerAlarms(
        context: Context,
        enabledRaceType: Array<RaceType>,
    ) {
        appScope.launch {
            // Clears the alarms counted in preferences, so request codes 0..N can be reused
            // without leaving older alarms behind.
            cancelAlarms(context)

            var createdAlarmCount = 0

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            val todoRaces = RaceRepository.DEFAULT_PREFS.get(context).getRacesToNotify(enabledRaceType)
            // Settings are keyed by race type; getValue below throws if a race's type has no entry
            // here.
            val sportSettings = PreferencesStore.get(context).loadSettings().sportList.associateBy { it.raceType }

            loopRaces@ for (raceDomainModel in todoRaces) {
                // Both the race type and its notifications must be switched on. A missing
                // preference takes the default that the settings screen shows.
                val sportSetting = sportSettings.getValue(raceDomainModel.type)
                val isEnabled = sportSetting.enabled
                val isNotifEnabled = sportSetting.enabledNotification

                // filter disabled races or disabled notifications
                if (isEnabled && isNotifEnabled) {
                    loopRaceSteps@ for (raceStep in raceDomainModel.steps) {
                        val selectedRemindingTimes = sportSetting.notificationPeriods[raceStep.type]?.map { it.name }
                        // Steps without a time or without any selected reminder are skipped. This
                        // check also lets the start!! below rely on start being set whenever
                        // hasTime is true.
                        if (!raceStep.hasTime || selectedRemindingTimes.isNullOrEmpty()) {
                            continue@loopRaceSteps
                        }

                        loopTimesKey@ for (timesKey in selectedRemindingTimes) {
                            val delaySeconds = mapDelayToSeconds(context, timesKey)
                            // Unknown keys are reported and skipped rather than aborting the whole
                            // registration.
                            if (delaySeconds == null) {
                                Sentry.captureMessage("Race notification unknown delay : $timesKey")
                                continue@loopTimesKey
                            }
                            // Delays up to one hour (5, 15 and 30 minutes, 1 hour) use
                            // setExactAndAllowWhileIdle so they can fire while the device is idle;
                            // longer ones use setExact.
                            val useExactAlarm = delaySeconds <= (60L * 60)

                            // Epoch milliseconds; for example, a step starting at 14:00 with a
                            // 15-minute reminder gives 13:45, that is 900 seconds earlier.
                            val scheduledAt = raceStep.start!!.minusSeconds(delaySeconds).toEpochSecond() * 1000
                            // Reminders whose time has already passed are not scheduled and do not
                            // use up a request code.
                            if (scheduledAt > Date.getUtcNowEpoch() * 1000) {
                                try {
                                    registerSingleAlarm(
                                        context = context,
                                        alarmManager = alarmManager,
                                        race = raceDomainModel,
                                        raceStep = raceStep,
                                        date = scheduledAt,
                                        requestId = createdAlarmCount,
                                        isPrecise = useExactAlarm,
                                    )
                                } catch (e: Exception) {
                                    // On failure the loop stops, but the count reached so far is
                                    // still saved below, so those alarms remain cancellable.
                                    val errorMessage = "RegisterSingleAlarm failed after $createdAlarmCount alarms " +
                                        "created. Error: $e"
                                    Timber.d(errorMessage)
                                    Sentry.captureMessage(errorMessage)
                                    // stop creating alarms
                                    break@loopRaces
                                }
                                // Increment ++ before checking, so if ok we will have a list of ids from 0 to X
                                val created = ++createdAlarmCount
                                when {
                                    // Breaks once the 491st alarm has been created, so at most 491
                                    // alarms exist, below the 500 the message names.
                                    created > 490 -> {
                                        Timber.d("Too many alarms would be created. Stopping before the 500 max alarms limit")
                                        Sentry.captureMessage("Too many alarms would be created. Stopping before the 500 max alarms limit")
                                        // stop creating alarms
                                        break@loopRaces
                                    }
                                }
                            }
                        }
                    }
                }
            }

            Timber.d("created $createdAlarmCount alarms")
            // Saving the count is what lets cancelAlarms find these alarms later.
            saveAlarmCountInPreferences(context, createdAlarmCount)
        }
    }

    private fun registerSingleAlarm(
        context: Context,
        alarmManager: AlarmManager,
        race: RaceDomainModel,
        raceStep: RaceStepDomainModel,
        date: Long,
        requestId: Int,
        isPrecise: Boolean,
    ) {
        // The extras carry the race and step ids, the time in epoch seconds and the scheduling
        // method name for the receiver.
        val intent = Intent(context, NotifyAlarmReceiver::class.java).apply {
            putExtra(context.getString(R.string.key_extra_race_id), race.id)
            putExtra(context.getString(R.string.key_extra_race_step_id), raceStep.id)
            putExtra(context.getString(R.string.key_extra_scheduled_at), date / 1000)
            putExtra(
                context.getString(R.string.key_extra_scheduled_method),
                if (isPrecise) "setExactAndAllowWhileIdle" else "setExact"
            )
        }
        // The request code is what tells alarms apart. FLAG_UPDATE_CURRENT replaces the extras of
        // an existing pending intent that has the same code.
        val pendingIntent =
            PendingIntent.getBroadcast(
                context,
                requestId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        if (isPrecise) {
            AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, date, pendingIntent)
        } else {
            AlarmManagerCompat.setExact(alarmManager, AlarmManager.RTC_WAKEUP, date, pendingIntent)
        }
    }

    /**
     * edit {} applies asynchronously by default, so the value is visible in memory at once but
     * written to disk later.
     */
    fun saveAlarmCountInPreferences(context: Context, createdAlarmCount: Int) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        preferences.edit {
            putInt(context.getString(R.string.key_setting_race_alarms_count), createdAlarmCount)
        }
    }

    /**
     * Matches the stored preference key against the string resources; any other value yields null.
     */
    private fun mapDelayToSeconds(context: Context, delay: String): Long? {
        return when (delay) {
            context.getString(R.string.key_setting_time_5_minutes) -> 60 * 5L
            context.getString(R.string.key_setting_time_15_minutes) -> 60 * 15L
            context.getString(R.string.key_setting_time_30_minutes) -> 60 * 30L
            context.getString(R.string.key_setting_time_1_hour) -> 60 * 60L
            context.getString(R.string.key_setting_time_2_hours) -> 60 * 60 * 2L
            context.getString(R.string.key_setting_time_3_hours) -> 60 * 60 * 3L
            context.getString(R.string.key_setting_time_1_day) -> 60 * 60 * 24L
            context.getString(R.string.key_setting_time_2_days) -> 60 * 60 * 24 * 2L
            context.getString(R.string.key_setting_time_3_days) -> 60 * 60 * 24 * 3L
            else -> null
        }
    }

    fun cancelAlarms(context: Context) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val createdAlarmCount = preferences.getInt(context.getString(R.string.key_setting_race_alarms_count), 0)
        Timber.d("will delete $createdAlarmCount alarms")
        // Covers codes 0 through the stored count inclusive; with a count of 3 it cancels codes 0,
        // 1, 2 and 3. The bare intent still matches the registered ones because intent matching
        // ignores extras.
        for (i in 0..createdAlarmCount) {
            val intent = Intent(context, NotifyAlarmReceiver::class.java)
            val pendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    i,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            alarmManager.cancel(pendingIntent)
        }

        // Resets the count so a later cancel does not revisit codes that are already cleared.
        saveAlarmCountInPreferences(context, 0)
    }
}
