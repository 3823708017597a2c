/*
 * Entries are declared from most to least frequent.
 */
package app.domain

/** How often the schedule is refreshed in the background; stored by name. */
enum class BackgroundRefreshFrequency {
    EVERY_6_HOURS,
    EVERY_12_HOURS,
    DAILY,
    EVERY_2_DAYS
}
