/*
 * Persists the app's user settings in a private SharedPreferences file named after the package,
 * and turns them back into a UserPreferences snapshot. loadSettings reads every key with a
 * default, maps stored strings onto enum entries by name, and falls back to a default when a name
 * no longer matches. Each setter writes one key. Two of them can stage their write in a caller's
 * editor so that several writes are applied together. The migration helpers rewrite older stored
 * forms, such as prefixed lowercase names or channel keys, into the enum names loadSettings
 * expects, and a flag key records completion.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.edit
import app.domain.BackgroundRefreshFrequency
import app.domain.ChannelCode
import app.domain.ChannelLabel
import app.domain.RaceType
import app.domain.ScheduleLayout
import app.domain.StepType
import app.domain.SystemTheme
import app.domain.WeatherDisplay
import app.worker.AppScope
import kotlinx.coroutines.launch
import java.util.EnumMap

class PreferencesStore(val context: Context) {

    companion object : SafeLazy<PreferencesStore, Context>(::PreferencesStore) {
        /**
         * These names are passed to valueOf, so each must match an entry of its enum exactly, or
         * loading throws IllegalArgumentException.
         */
        val DEFAULT_REFRESH_FREQUENCY = "DAILY"
        val DEFAULT_THEME = "SYSTEM_DEFAULT"
        val DEFAULT_WEATHER_DISPLAY = "ALL"
        val EMPTY_SET = emptySet<String>()
        val DEFAULT_SCHEDULE_LAYOUT = "SCROLL"
        /**
         * This is the first entry of RaceType.ordered(), and it is used when the standing tab is
         * unset or names no RaceType.
         */
        val DEFAULT_SPORT_TAB = RaceType.ordered().first()
        val DEFAULT_TAB_CHANGE_SOURCE = "list"
    }

    fun loadSettings(): UserPreferences {
        val frequencyName = preferences
            .getString("background_refresh_frequency", BackgroundRefreshFrequency.valueOf(DEFAULT_REFRESH_FREQUENCY).name)
            ?: BackgroundRefreshFrequency.valueOf(DEFAULT_REFRESH_FREQUENCY).name
        // A stored name that matches no entry, such as one left from an older format, falls back
        // to DAILY instead of throwing.
        val frequency = BackgroundRefreshFrequency.entries.firstOrNull { it.name == frequencyName }
            ?: BackgroundRefreshFrequency.valueOf(DEFAULT_REFRESH_FREQUENCY)
        val mondayFirst = preferences.getBoolean("monday_first_day_of_week", true)
        val themeName = preferences.getString("theme", SystemTheme.valueOf(DEFAULT_THEME).name)
            ?: SystemTheme.valueOf(DEFAULT_THEME).name
        val theme = SystemTheme.entries.firstOrNull { it.name == themeName } ?: SystemTheme.valueOf(DEFAULT_THEME)
        val dynamicTheme = preferences.getBoolean("dynamic_theme", false)
        val appbarAccent = preferences.getBoolean("appbar_accent", true)
        val simplifiedDateHighlight = preferences.getBoolean("simplified_date_highlight", false)
        val weatherDisplayName = preferences.getString("weather_display", WeatherDisplay.valueOf(DEFAULT_WEATHER_DISPLAY).name)
            ?: WeatherDisplay.valueOf(DEFAULT_WEATHER_DISPLAY).name
        val weatherDisplay = WeatherDisplay.entries.firstOrNull { it.name == weatherDisplayName }
            ?: WeatherDisplay.valueOf(DEFAULT_WEATHER_DISPLAY)
        // The device locale's country is matched exactly against ChannelCode names; with no
        // matching entry or no country, the default set is empty.
        val countryCode = context.resources.configuration.locales.get(0)?.country
        val defaultChannels = countryCode
            ?.let { code -> ChannelCode.entries.find { it.name == code } }
            ?.let { setOf(it) }
            ?: emptySet()
        // The default applies only when the key was never written, so an explicitly saved empty
        // set stays empty. The returned set is copied because SharedPreferences forbids modifying
        // it.
        val selectedChannelNames = preferences.getStringSet("channels", defaultChannels.map { it.name }.toSet())?.toSet()
            ?: defaultChannels.map { it.name }.toSet()
        // Stored names that no longer match a ChannelCode are dropped silently.
        val selectedChannelCodes = selectedChannelNames.mapNotNull { name ->
            ChannelCode.values().find { it.name == name }
        }.toSet()
        val showPastEvents = preferences.getBoolean("showPastEvents", false)
        val showPastSeasons = preferences.getBoolean("showPastSeasons", false)
        val scheduleLayoutName = preferences.getString("scheduleLayout", ScheduleLayout.valueOf(DEFAULT_SCHEDULE_LAYOUT).name)
            ?: ScheduleLayout.valueOf(DEFAULT_SCHEDULE_LAYOUT).name
        val scheduleLayout = ScheduleLayout.entries.firstOrNull { it.name == scheduleLayoutName }
            ?: ScheduleLayout.valueOf(DEFAULT_SCHEDULE_LAYOUT)
        val scheduleCurrentWeekOnly = preferences.getBoolean("scheduleCurrentWeekOnly", true)
        val sportList = RaceType.ordered().map { raceType ->
            val enabled = preferences.getBoolean("enable_${raceType.key}", raceType in RaceType.DEFAULT_ENABLED)
            val notificationEnabled = preferences.getBoolean("enable_${raceType.key}_notification", false)
            // Order is stored as a string; when unset it defaults to ordinal plus one, so the
            // entry with ordinal 0 gets 1.
            val order = preferences.getString("order_${raceType.key}", (raceType.ordinal + 1).toString())?.toInt() ?: 0
            // Builds one label set per StepType, each stored under the key that channelsKey gives
            // for that race type and step.
            val channelPrefs = StepType.entries.associate { stepType ->
                val fullKey = raceType.channelsKey(stepType)
                // QUALIFYING starts with SHORT_HOURS selected; every other step starts empty.
                val default = when (stepType) {
                    StepType.QUALIFYING -> setOf(ChannelLabel.SHORT_HOURS)
                    else -> emptySet<ChannelLabel>()
                }.map { it.name }.toSet()
                val storedNames = preferences.getStringSet(fullKey, default)?.toSet() ?: default
                stepType to storedNames.mapNotNull { ChannelLabel.values().find { label -> label.name == it } }.toSet()
            }
            val defaultColor = raceType.defaultColor()
            // Colours are stored as ARGB ints and default to the race type's own colour.
            val color = Color(preferences.getInt("color_${raceType.key}", defaultColor.toArgb()))
            RaceTypePreferences(
                raceType = raceType,
                enabled = enabled,
                enabledNotification = notificationEnabled,
                order = order,
                notificationPeriods = EnumMap(channelPrefs),
                color = color
            )
        }.toSet()
        val showTrackTime = preferences.getBoolean("show_track_time", false)
        // Stays null when never saved or when the name matches no RaceType, unlike the standing
        // tab below, which falls back to DEFAULT_SPORT_TAB.
        val lastListSportTab = preferences.getString("last_list_sport_tab", null)
            ?.let { name ->
                RaceType.entries.find { it.name == name }
            }
        val lastStandingSportTab = preferences.getString("last_standing_sport_tab", DEFAULT_SPORT_TAB.name)
            ?.let { name ->
                RaceType.entries.find { it.name == name }
                    ?: DEFAULT_SPORT_TAB
            } ?: DEFAULT_SPORT_TAB
        val lastSportTabChangedFrom = preferences.getString("last_sport_tab_changed_from", DEFAULT_TAB_CHANGE_SOURCE)
            ?: DEFAULT_TAB_CHANGE_SOURCE
        return UserPreferences(
            backgroundRefreshFrequency = frequency,
            mondayFirstDayOfWeek = mondayFirst,
            systemTheme = theme,
            dynamicThemeEnabled = dynamicTheme,
            accentAppBarEnabled = appbarAccent,
            simplifiedDateHighlightEnabled = simplifiedDateHighlight,
            weatherDisplay = weatherDisplay,
            channels = selectedChannelCodes,
            lastListSportTab = lastListSportTab,
            lastStandingSportTab = lastStandingSportTab,
            lastSportTabChangedFrom = lastSportTabChangedFrom,
            showPastEvents = showPastEvents,
            showPastSeasons = showPastSeasons,
            scheduleLayout = scheduleLayout,
            scheduleCurrentWeekOnly = scheduleCurrentWeekOnly,
            sportList = sportList,
            showTrackTime = showTrackTime
        )
    }

    /**
     * Looked up again on every access through the application context, so the store never keeps
     * its own SharedPreferences reference.
     */
    val preferences: SharedPreferences
        get() = context.applicationContext.getSharedPreferences(
            "${context.applicationContext.packageName}_preferences",
            Context.MODE_PRIVATE
        )

    /**
     * edit applies to disk asynchronously but updates memory at once, so any later read of this
     * store already sees the new frequency when rescheduling is launched in AppScope.
     */
    fun setBackgroundRefreshFrequency(frequency: BackgroundRefreshFrequency) {
        preferences.edit { putString("background_refresh_frequency", frequency.name) }
        AppScope.scope.launch {
            RefreshScheduler(context).scheduleRefreshWork()
        }
    }

    fun setShowTrackTime(enabled: Boolean) {
        preferences.edit { putBoolean("show_track_time", enabled) }
    }

    fun setRaceEnabled(sport: RaceType, enabled: Boolean) {
        preferences.edit { putBoolean("enable_${sport.key}", enabled) }
    }

    /**
     * When the caller passes its own editor, the write is only staged and the caller must apply or
     * commit it; without one, a fresh editor is created and applied here.
     */
    fun setRaceNotificationEnabled(sport: RaceType, enabled: Boolean, prefs: SharedPreferences.Editor? = null) {
        val p = prefs ?: preferences.edit()
        p.putBoolean("enable_${sport.key}_notification", enabled)
        if (prefs == null) p.apply()
    }

    /**
     * Labels are stored by enum name, the form loadSettings matches against; the same editor rule
     * as in setRaceNotificationEnabled applies.
     */
    fun saveSelection(sport: RaceType, stepType: StepType, channels: Set<ChannelLabel>, prefs: SharedPreferences.Editor? = null) {
        val p = prefs ?: preferences.edit()
        val fullKey = sport.channelsKey(stepType)
        p.putStringSet(fullKey, channels.map { it.name }.toSet())
        if (prefs == null) p.apply()
    }

    fun isMigration1Done(): Boolean {
        return preferences.getBoolean("migration1_done", false)
    }

    fun migrateChannelSettings() {
        // Stored channel keys are rewritten as channel enum names
        for (sport in RaceType.ordered()) {
            for (stepType in StepType.entries) {
                val fullKey = sport.channelsKey(stepType)
                val oldSelections = preferences.getStringSet(fullKey, EMPTY_SET) as Set<String>
                // Old sets held ChannelLabel keys, and each matching key becomes that label's
                // name. Unmatched keys are dropped, and if none match, the old set is left as it
                // was rather than cleared.
                val newSelections = ChannelLabel.entries.filter { oldSelections.contains(it.key) }.toSet()
                if (newSelections.isNotEmpty()) {
                    saveSelection(sport, stepType, newSelections, null)
                }
            }
        }
    }

    fun fixTheme() {
        // A legacy value like theme_dark becomes DARK, and it is written only when SystemTheme has
        // an entry with that name; otherwise the stored value is left unchanged.
        val theme = preferences.getString("theme", DEFAULT_THEME) as String
        if (theme.startsWith("theme_")) {
            val newTheme = theme.replace("theme_", "").uppercase()
            if (SystemTheme.entries.any { it.name == newTheme }) {
                preferences.edit { putString("theme", newTheme) }
            }
        }
    }

    fun fixRefreshFrequency() {
        val freq = preferences.getString("background_refresh_frequency", DEFAULT_REFRESH_FREQUENCY) as String
        // For example, frequency_daily is stripped and uppercased to DAILY, which is a valid
        // entry, so it is written back.
        if (freq.startsWith("frequency_")) {
            val newFreq = freq.replace("frequency_", "").uppercase()
            if (BackgroundRefreshFrequency.entries.any { it.name == newFreq }) {
                preferences.edit { putString("background_refresh_frequency", newFreq) }
            }
        }
        // Re-read after the possible rewrite; anything still not an entry name, such as an unknown
        // prefixed value, is reset to DAILY, which also reschedules refresh work.
        val currentFreq = preferences.getString("background_refresh_frequency", DEFAULT_REFRESH_FREQUENCY) as String
        val isValid = BackgroundRefreshFrequency.entries.any { it.name == currentFreq }
        if (!isValid) {
            setBackgroundRefreshFrequency(BackgroundRefreshFrequency.DAILY)
        }
    }

    fun fixWeatherDisplay() {
        val weatherDisplay = preferences.getString("weather_display", DEFAULT_WEATHER_DISPLAY) as String
        // Uses the same prefix stripping as fixTheme, but with the weather_display_ prefix; values
        // that match no entry are left as stored.
        if (weatherDisplay.startsWith("weather_display_")) {
            val newWeatherDisplay = weatherDisplay.replace("weather_display_", "").uppercase()
            if (WeatherDisplay.entries.any { it.name == newWeatherDisplay }) {
                preferences.edit { putString("weather_display", newWeatherDisplay) }
            }
        }
    }

    /**
     * Sets the flag that isMigration1Done reads; none of the migration helpers in this class
     * checks it before running.
     */
    fun markMigration1Done() {
        preferences.edit { putBoolean("migration1_done", true) }
    }

    fun setRaceAlarmsCount(count: Int) {
        preferences.edit { putInt("race_alarms_count", count) }
    }

    fun setLastStandingSportTab(sportType: RaceType) {
        preferences.edit { putString("last_standing_sport_tab", sportType.name) }
    }

    fun saveLastListSportTab(sportType: RaceType?) {
        // Passing null writes a null string, which SharedPreferences treats as removing the key,
        // so loadSettings then returns a null list tab.
        preferences.edit { putString("last_list_sport_tab", sportType?.name) }
    }
}
