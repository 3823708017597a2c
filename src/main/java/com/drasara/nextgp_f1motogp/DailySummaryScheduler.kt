/*
 * Posts the daily session summary when checkAndScheduleSummary is called. The day marker is
 * written before any other check, so the day counts as handled even when notifications are off or
 * there are no sessions, and no later call that day retries. Sessions come from the default race
 * repository. They are filtered to today's date in the system zone and sorted by start, and each
 * becomes one inbox line.
 */
package com.drasara.nextgp_f1motogp

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import app.domain.RaceType
import app.prefs.PreferencesStore
import app.prefs.RaceRepository
import app.race.notify.NotificationChannels
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Once a day, on the first open of the app that day, posts one notification that lists the day's
 * sessions of the enabled sports. Nothing is posted on a day without sessions or while the app's
 * notifications are off.
 */
object DailySummaryScheduler {
    const val KEY_SUMMARY_DAY = "daily_summary_day"
    const val NOTIFICATION_TAG = "daily_summary"

    suspend fun checkAndScheduleSummary(context: Context) {
        val preferences = PreferencesStore.get(context).preferences
        val today = LocalDate.now()
        // The day is stored as the LocalDate's text form, and comparing the strings is enough to
        // test equality.
        if (preferences.getString(KEY_SUMMARY_DAY, null) == today.toString()) return
        preferences.edit { putString(KEY_SUMMARY_DAY, today.toString()) }

        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return
        val zone = ZoneId.systemDefault()
        // Int.MAX_VALUE asks for every upcoming session; only those starting today in the device
        // zone are kept. A session with no start drops out because null never equals today.
        val sessions = RaceRepository.DEFAULT_PREFS.get(context)
            .findNextRaces(RaceType.enabledValues(context), Int.MAX_VALUE)
            .filter { it.step.start?.atZoneSameInstant(zone)?.toLocalDate() == today }
            .sortedBy { it.step.start }
        if (sessions.isEmpty()) return

        val timeFormat = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
        // Sessions with hasTime get their short local time and a space in front; sessions without
        // a time start with the sport's short title.
        val lines = sessions.map { (race, step) ->
            val time = if (step.hasTime) step.start!!.atZoneSameInstant(zone).format(timeFormat) + " " else ""
            "$time${context.getString(race.type.getShortTitle())} ${race.title}: ${step.title}"
        }
        // sessions.size both selects the plural form and fills the format argument.
        val title = context.resources.getQuantityString(R.plurals.daily_summary_title, sessions.size, sessions.size)
        val style = NotificationCompat.InboxStyle()
        lines.forEach { style.addLine(it) }
        // The channels are created before the notification is built on its channel id.
        NotificationChannels.create(context)
        val notification = NotificationCompat.Builder(context, "nextgp_event_notification")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(lines.joinToString(", "))
            .setStyle(style)
            .setAutoCancel(true)
            .build()
        // The tag and id 0 are fixed, so a new summary replaces one that is still shown.
        manager.notify(NOTIFICATION_TAG, 0, notification)
    }
}
