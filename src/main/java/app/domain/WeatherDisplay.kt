/*
 * Entries range from showing every session's weather to none.
 */
package app.domain

/** Which sessions show their weather; stored by name. */
enum class WeatherDisplay {
    ALL,
    BAD_ONLY,
    NONE
}
