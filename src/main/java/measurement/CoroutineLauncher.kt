/*
 * Saves one settings value, chosen by kind, when invoked as a suspending block. Kind 1 writes the
 * layout's enum name under "scheduleLayout", kind 11 goes through the store's refresh-frequency
 * setter, and every other kind is treated as a weather display written under "weather_display".
 */
package measurement

import androidx.core.content.edit
import app.domain.BackgroundRefreshFrequency
import app.domain.ScheduleLayout
import app.domain.WeatherDisplay
import app.prefs.PreferencesStore
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The settings saves the settings handlers launch, by kind: 1 the schedule layout, 11 the
 * background refresh frequency (which reschedules the refresh work), 12 the weather display.
 */
class CoroutineLauncher(
    private val store: PreferencesStore,
    private val value: Any,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<Unit>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // value must have the type its kind expects; a mismatch fails the cast with a
        // ClassCastException.
        when (kind) {
            1 -> store.preferences.edit { putString("scheduleLayout", (value as ScheduleLayout).name) }
            11 -> store.setBackgroundRefreshFrequency(value as BackgroundRefreshFrequency)
            else -> store.preferences.edit { putString("weather_display", (value as WeatherDisplay).name) }
        }
    }
}
