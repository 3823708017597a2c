/*
 * Maps an Int to month data: kind 0 lays out the month at that offset from the start month,
 * padding it with leading and trailing days, and any other kind reads the entry stored under that
 * Int in monthDataStore.
 */
package app.calendar

import java.time.DayOfWeek

class CalendarMonthMapper(val state: CalendarState, val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // Builds the month shown at the given offset from the start month
            val offset = p1 as Int
            val state = this.state
            val startMonth = state.startMonth
            val firstDayOfWeek = state.firstDayOfWeekState.value as DayOfWeek
            val outDateStyle = state.outDateStyleState.value as be.e_2
            val month = startMonth.plusMonths(offset.toLong())
            val firstDay = month.atDay(1)
            val dayOfWeek = firstDay.dayOfWeek
            // If the month starts on a Wednesday and the week starts on Monday, this gives (2 - 0
            // + 7) % 7 = 2 leading days.
            val inDays = (dayOfWeek.ordinal - firstDayOfWeek.ordinal + 7) % 7
            val daysWithInDays = month.lengthOfMonth() + inDays
            val remainder = daysWithInDays % 7
            val outDays = if (remainder != 0) 7 - remainder else 0
            val extraDays = if (outDateStyle != be.e_2.EndOfRow) (6 - (daysWithInDays + outDays) / 7) * 7 else 0
            ce.b_2(month, inDays, outDays + extraDays).g
        }
        else -> state.monthDataStore.get(p1 as Int) as be.b_2
    }
}
