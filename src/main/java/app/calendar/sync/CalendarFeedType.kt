/*
 * Enumerates the two calendar feed kinds, each with its code string.
 */
package app.calendar.sync

/** The sessions a calendar feed holds; [code] names the feed file on the data server. */
enum class CalendarFeedType(val code: String) {
    FULL("full"),
    RACE("race"),
}
