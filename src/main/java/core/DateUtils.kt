/*
 * Formats event times relative to today and tests whether a time falls in the current week, first
 * converting each OffsetDateTime to the system default zone. The week start comes from the stored
 * Monday-first setting, or else from the locale.
 */
package core

import android.content.Context
import com.drasara.nextgp_f1motogp.R
import app.prefs.PreferencesStore
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Locale

object DateUtils {
    fun formatRelativeDate(context: Context, time: OffsetDateTime): String {
        // today or tomorrow gets a special case
        return when(ChronoUnit.DAYS.between(LocalDate.now(), time.atZoneSameInstant(ZoneId.systemDefault()).toLocalDate())) {
            // A time two days ahead gives 2 and falls through to the date pattern. Past days give
            // negative counts and also use the pattern.
            0L -> context.getString(R.string.futur_date_today).lowercase()
            1L -> context.getString(R.string.futur_date_tomorrow).lowercase()
            else -> DateTimeFormatter.ofPattern(context.getString(R.string.date_day)).withZone(ZoneId.systemDefault()).format(time)
        }.trim()
    }

    fun isInCurrentWeek(context: Context, time: OffsetDateTime): Boolean {
        val date = time.atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
        val now = LocalDateTime.now()

        // change the week start day according to the user's preference
        val firstDayOfWeek = when(PreferencesStore.get(context).loadSettings().mondayFirstDayOfWeek) {
            true -> DayOfWeek.MONDAY
            false -> WeekFields.of(Locale.getDefault()).firstDayOfWeek
        }

        val weekStart = now.with(TemporalAdjusters.previousOrSame(firstDayOfWeek)).truncatedTo(ChronoUnit.DAYS)
        val weekEnd = weekStart.plusDays(7).truncatedTo(ChronoUnit.DAYS)

        // Both bounds are exclusive, so a time exactly at the week's starting midnight is not
        // counted. For example, with a Monday start on a Wednesday, weekStart is Monday 00:00 and
        // weekEnd is the next Monday 00:00.
        return date.isBefore(weekEnd) && date.isAfter(weekStart)
    }
}
