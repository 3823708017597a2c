package com.drasara.nextgp_f1motogp.utils

import android.content.Context
import com.drasara.nextgp_f1motogp.R
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoField
import java.time.temporal.ChronoUnit
import java.time.temporal.WeekFields
import java.util.Locale

object Date {

    /**
     * The short time style follows the device locale, and lowercasing turns markers such as "PM"
     * into "pm".
     */
    fun getFormatedTime(date: OffsetDateTime): String =
        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(date).lowercase()

    fun getFormatedDate(date: OffsetDateTime, pattern: String): String =
        DateTimeFormatter.ofPattern(pattern).format(date)

    /**
     * Convert a Epoch second to a formated string date for debug purpose
     * @param epochSeconds (Long) Epoch second for the date
     * @return (String) Formated date string
     */
    fun getDebugFormatedDatetimeFromEpoch(epochSeconds: Long): String =
        Instant.ofEpochSecond(epochSeconds).atZone(ZoneId.systemDefault())
            .format(DateTimeFormatter.RFC_1123_DATE_TIME)

    /**
     * Return the current UTC time as epoch seconds
     * @return (Long) Epoch time corresponding to current UTC time
     */
    fun getUtcNowEpoch(): Long = OffsetDateTime.now(ZoneOffset.UTC).toEpochSecond()

    /**
     * Check if the given date is the current day
     * Support optionnal timezone
     * @param date (OffsetDateTime) Date to check
     * @param useZone (Boolean) Indicate if timezone need to be used
     * @return Boolean
     */
    fun isToday(date: OffsetDateTime, useZone: Boolean = false): Boolean {
        return if (useZone) {
            // "Now" is taken in the date's own offset, so the day boundary follows the event's
            // offset rather than the device zone.
            val todayZoneDateTime = OffsetDateTime.now(date.toZonedDateTime().zone)
            // Only the day of year is compared; the year plays no part in this branch.
            date.dayOfYear == todayZoneDateTime.dayOfYear
        } else {
            // Compares the date's local calendar day in its own offset with today in the device's
            // default zone.
            date.toLocalDate().isEqual(LocalDate.now())
        }
    }

    /**
     * Check if the given date is before the current day
     * @param date (OffsetDateTime) Date to check
     * @return Boolean
     */
    fun isPast(date: OffsetDateTime): Boolean = date.toLocalDate().isBefore(LocalDate.now())

    /**
     * Return the current date moved to the given day of the current year
     * @param dayOfYear (Int) Day of the year
     * @return OffsetDateTime
     */
    fun getThisWeekDate(dayOfYear: Int): OffsetDateTime =
        OffsetDateTime.now().with(ChronoField.DAY_OF_YEAR, dayOfYear.toLong())

    /**
     * Check if the given date is in the current week
     * @param dateStart (OffsetDateTime) Date to check
     * @return Boolean
     */
    fun isCurrentWeek(dateStart: OffsetDateTime): Boolean {
        val raceDate = dateStart.toLocalDate()
        // French week fields start weeks on Monday, so setting day-of-week 1 moves any date to the
        // Monday of its week. A Sunday and the Monday six days earlier map to the same Monday.
        val currentWeek = LocalDate.now()
            .with(WeekFields.of(Locale.FRANCE).dayOfWeek(), DayOfWeek.MONDAY.value.toLong())
        val raceWeek =
            raceDate.with(WeekFields.of(Locale.FRANCE).dayOfWeek(), DayOfWeek.MONDAY.value.toLong())
        return currentWeek == raceWeek
    }

    /**
     * Return a date formatted with the day pattern from resources
     * If this date is tomorrow it return tomorrow in a good language for user,
     * same thing if it is today
     * @param context (Context)
     * @param date ({@link OffsetDateTime}) Date to format
     * @return {@link String}
     */
    fun getRelativeFormatedDay(context: Context, date: OffsetDateTime): String {

        // Whole calendar days from today to the date: 0 for today, 1 for tomorrow, negative for
        // past days.
        val diff = ChronoUnit.DAYS.between(LocalDate.now(), date.toLocalDate())

        // Every value other than 0 or 1, including past days, uses the resource day pattern in the
        // device zone.
        val formatedDate = when (diff) {
            0L -> context.getString(R.string.futur_date_today).lowercase()
            1L -> context.getString(R.string.futur_date_tomorrow).lowercase()
            else -> DateTimeFormatter
                .ofPattern(context.getString(R.string.date_day))
                .withZone(ZoneId.systemDefault())
                .format(date)
        }
        // Removes leading or trailing whitespace that the strings or the pattern may produce.
        return formatedDate.trim()
    }

}
