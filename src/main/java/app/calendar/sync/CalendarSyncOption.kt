/*
 * Sync choices; their declaration order is the order the calendar actions handle them.
 */
package app.calendar.sync

/** The ways to subscribe to a feed, in the order the calendar actions handle them. */
enum class CalendarSyncOption {
    GOOGLE_CALENDAR,
    GOOGLE_CALENDAR_WEB,
    COPY_LINK,
    WEBCAL,
    SHARE,
}
