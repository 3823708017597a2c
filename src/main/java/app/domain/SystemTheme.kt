/*
 * WeatherAlertLevel stores the chosen entry's name under the theme key.
 */
package app.domain

/** The app's light/dark setting; stored by name. */
enum class SystemTheme {
    SYSTEM_DEFAULT,
    LIGHT,
    DARK
}
