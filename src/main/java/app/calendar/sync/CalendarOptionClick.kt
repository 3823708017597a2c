/*
 * Wraps one option click as a function object. invoke looks index up in
 * CalendarSyncOption.entries, so an index outside that list throws.
 */
package app.calendar.sync

import android.content.Context



/** The click of the calendar sync option at [index]: opens [icsUrl] the way that option does. */
class CalendarOptionClick(
    private val index: Int,
    private val context: Context,
    private val icsUrl: String,
) : () -> Unit {
    override fun invoke() {
        CalendarOptionActions.open(context, icsUrl, CalendarSyncOption.entries[index])
    }
}
