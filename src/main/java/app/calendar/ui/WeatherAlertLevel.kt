/*
 * Saves a chosen SystemTheme and reapplies it inside a coroutine on the given scope, so invoke
 * returns before either step has run.
 */
package app.calendar.ui

import android.content.Context
import androidx.core.content.edit
import app.domain.SystemTheme
import app.prefs.PreferencesStore
import com.drasara.nextgp_f1motogp.utils.Theme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The theme row's change handler (kind 15): stores the theme by name, then applies its night
 * mode to the app.
 */
class WeatherAlertLevel(
    private val scope: CoroutineScope,
    private val store: PreferencesStore,
    private val context: Context,
    @Suppress("unused") private val kind: Int,
) : (SystemTheme) -> Unit {
    override fun invoke(theme: SystemTheme) {
        scope.launch {
            // Stored under the enum name, so renaming a SystemTheme entry changes the stored text.
            store.preferences.edit { putString("theme", theme.name) }
            // Runs only after the edit in the same coroutine, so any read of the theme preference
            // here sees the new name.
            Theme.applyTheme(context)
        }
    }
}
