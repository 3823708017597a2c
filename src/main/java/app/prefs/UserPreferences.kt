/*
 * Holds the user's settings as one immutable value, with per-sport settings kept in sportList and
 * queried by two helper methods. DEFAULT builds a complete starting set: enum fields are parsed
 * from PreferencesStore default names, each RaceType from allValues gets its own
 * RaceTypePreferences, and the remaining flags are fixed literals.
 */
package app.prefs

import app.domain.BackgroundRefreshFrequency
import app.domain.ChannelLabel
import app.domain.RaceType
import app.domain.ScheduleLayout
import app.domain.SystemTheme
import app.domain.WeatherDisplay
import app.domain.ChannelCode
import app.domain.StepType
import java.util.EnumMap

data class UserPreferences(
    val backgroundRefreshFrequency: BackgroundRefreshFrequency,
    val mondayFirstDayOfWeek: Boolean,
    val systemTheme: SystemTheme,
    val dynamicThemeEnabled: Boolean,
    val accentAppBarEnabled: Boolean,
    val simplifiedDateHighlightEnabled: Boolean,
    val weatherDisplay: WeatherDisplay,
    val channels: Set<ChannelCode>,
    val showPastEvents: Boolean,
    val showPastSeasons: Boolean,
    val scheduleLayout: ScheduleLayout,
    val scheduleCurrentWeekOnly: Boolean,
    val sportList: Set<RaceTypePreferences>,
    val showTrackTime: Boolean,
    val lastListSportTab: RaceType?,
    val lastStandingSportTab: RaceType,
    val lastSportTabChangedFrom: String
) {
    /**
     * Keeps only sports flagged enabled; with three sports of which two are enabled, the result
     * holds those two.
     */
    fun getEnabledRaceSettings(): Set<RaceTypePreferences> {
        return sportList.filter { it.enabled }.toSet()
    }

    fun isRaceTypeEnabled(raceType: RaceType): Boolean {
        // Throws NoSuchElementException when sportList has no entry for raceType, so every type
        // passed in must be present.
        return sportList.first { it.raceType == raceType }.enabled
    }

    companion object {

        /**
         * Computed once, when the companion object is first initialised.
         */
        val DEFAULT: UserPreferences = run {
            // valueOf throws IllegalArgumentException if a PreferencesStore default string names
            // no constant, which fails initialisation of DEFAULT.
            val backgroundRefreshFrequency = BackgroundRefreshFrequency.valueOf(PreferencesStore.DEFAULT_REFRESH_FREQUENCY)
            val theme = SystemTheme.valueOf(PreferencesStore.DEFAULT_THEME)
            val weatherDisplay = WeatherDisplay.valueOf(PreferencesStore.DEFAULT_WEATHER_DISPLAY)
            val channels = emptySet<ChannelCode>()
            val scheduleLayout = ScheduleLayout.valueOf(PreferencesStore.DEFAULT_SCHEDULE_LAYOUT)
            // Each sport's order is its ordinal plus one, so ordinal 0 gets order 1, and its
            // notification map has every StepType mapped to an empty label set; collecting into a
            // Set merges equal entries.
            UserPreferences(
                    backgroundRefreshFrequency,
                    mondayFirstDayOfWeek = true,
                    theme,
                    dynamicThemeEnabled = false, // no dynamic color by default
                    accentAppBarEnabled = true, // accent app bar by default
                    simplifiedDateHighlightEnabled = false, // simplified date highlight disabled by default
                    weatherDisplay,
                    channels,
                    showPastEvents = false,
                    showPastSeasons = false,
                    scheduleLayout,
                    scheduleCurrentWeekOnly = true,
                    RaceType.allValues()
                    .map { raceType ->
                        RaceTypePreferences(
                            raceType = raceType,
                            enabled = raceType in RaceType.DEFAULT_ENABLED,
                            enabledNotification = false, // default to not enabled
                            order = raceType.ordinal + 1,
                            notificationPeriods = EnumMap(
                                StepType.entries.associateWith { emptySet<ChannelLabel>() }
                            ),
                            color = raceType.defaultColor()
                        )
                    }
                    .toSet(),
                    showTrackTime = false,
                    lastListSportTab = null,
                    lastStandingSportTab = PreferencesStore.DEFAULT_SPORT_TAB,
                    lastSportTabChangedFrom = PreferencesStore.DEFAULT_TAB_CHANGE_SOURCE
            )
        }
    }
}
