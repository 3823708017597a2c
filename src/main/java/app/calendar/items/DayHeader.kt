package app.calendar.items

import java.time.LocalDate

/**
 * Calendar list item representing a date header.
 *
 * @property date The calendar date this header represents.
 */
data class DayHeader(val date: LocalDate) : ListItem()
