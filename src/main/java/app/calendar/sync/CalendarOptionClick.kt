package app.calendar.sync

import android.content.Context
import app.util2.CommonUtils

/** The click of the calendar sync option at [index]: opens [icsUrl] the way that option does. */
class CalendarOptionClick(
    private val index: Int,
    private val context: Context,
    private val icsUrl: String,
) : () -> Unit {
    override fun invoke() {
        CommonUtils.openChatUrl(context, icsUrl, CalendarSyncOption.entries[index])
    }
}
