package com.drasara.nextgp_f1motogp.utils

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.ConfigurationCompat
import androidx.preference.PreferenceManager
import app.domain.WeatherDisplay
import com.google.android.material.color.DynamicColors
import com.drasara.nextgp_f1motogp.R

object Theme {
    /** Material You (dynamic) colours exist on this device. */
    fun isMaterialYouAvailable() = DynamicColors.isDynamicColorAvailable()

    /**
     * Apply selected theme
     * It depends on app light or dark theme and local Android 10 dark/light theme
     * @param context (Context)
     */
    fun applyTheme(context: Context) {

        // If no theme has been stored, the system-default value is used.
        val receivedValue = PreferenceManager.getDefaultSharedPreferences(context)
            .getString(
                context.getString(R.string.key_setting_theme),
                context.resources.getString(R.string.theme_system_default)
            )

        // Any value other than dark or light, including the system-default one, falls back to
        // following the system.
        val appMode = when {
            receivedValue == context.resources.getString(R.string.key_setting_theme_dark) ->
                AppCompatDelegate.MODE_NIGHT_YES
            receivedValue == context.resources.getString(R.string.key_setting_theme_light) ->
                AppCompatDelegate.MODE_NIGHT_NO
            else ->
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }

        // Sets the mode for the whole app, not just the current activity.
        AppCompatDelegate.setDefaultNightMode(appMode)
    }

    /**
     * Return true if night mode is in use
     * @param context (Context)
     * @return Boolean
     */
    fun isUsingNightMode(context: Context): Boolean {
        val nightModeFlags = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // The result is true only when the masked value is UI_MODE_NIGHT_YES.
        return nightModeFlags != Configuration.UI_MODE_NIGHT_UNDEFINED &&
                nightModeFlags != Configuration.UI_MODE_NIGHT_NO &&
                nightModeFlags == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Return true if using highlight simplified date setting selected
     * @param context (Context)
     * @return Boolean
     */
    fun useHighlightAlternative(context: Context): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(context.getString(R.string.key_setting_simplified_date_highlight), false)

    /**
     * Return which step display weather Enum according to user settings
     * @param context (Context)
     * @return WeatherDisplay
     */
    fun showWeather(context: Context): WeatherDisplay {
        // If nothing has been stored, the setting defaults to showing weather on all steps.
        val rawShowWeather = PreferenceManager.getDefaultSharedPreferences(context)
            .getString(
                context.getString(R.string.key_setting_weather_display),
                context.resources.getString(R.string.key_setting_weather_display_all)
            )

        // Any unrecognised stored value maps to NONE.
        return when {
            rawShowWeather == context.resources.getString(R.string.key_setting_weather_display_all) ->
                WeatherDisplay.ALL
            rawShowWeather == context.resources.getString(R.string.key_setting_weather_display_bad_only) ->
                WeatherDisplay.BAD_ONLY
            else ->
                WeatherDisplay.NONE
        }
    }

    /**
     * Returns the channels to show by default
     * Set the users country by default if the text is available in resources
     * @param context (Context)
     * @return Set<String>
     */
    fun getChannelDefaultValues(context: Context): Set<String?> {
        val locales = ConfigurationCompat.getLocales(context.resources.configuration)
        // Only the first locale's country is checked. Other countries get a set holding null, not
        // an empty set.
        return when (locales.get(0)?.country) {
            "BE" -> setOf(context.getString(R.string.key_setting_channel_be))
            "FR" -> setOf(context.getString(R.string.key_setting_channel_fr))
            "CH" -> setOf(context.getString(R.string.key_setting_channel_ch))
            else -> setOf(null)
        }
    }

    /**
     * Return a list of channels to show in day step TV
     * @param context (Context)
     * @return List<String>
     */
    fun getChannelsToShow(context: Context): List<String> = PreferenceManager
        .getDefaultSharedPreferences(context)
        .getStringSet(
            context.getString(R.string.key_setting_channels), getChannelDefaultValues(context)
        )?.toList().orEmpty()
}
