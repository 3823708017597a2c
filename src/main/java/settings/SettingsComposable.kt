/*
 * Acts as the content of the settings route: an object with the four-argument shape of a
 * navigation composable's content, whose invoke draws the premium settings section with the held
 * navigation controller.
 */
package settings

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.prefs.RaceDataSync
import kotlinx.coroutines.CoroutineScope

/** Content of the "settings" route: the settings screen. */
class SettingsComposable(
    val navController: NavHostController,
    val appState: SnackbarHostState,
    val settingsState: RaceDataSync,
    val context: Context,
    val preferences: CoroutineScope,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    /**
     * Calls the composable lambda directly with the caller's composer, so the section is composed
     * inside the composition that invoked this object.
     */
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        (@Composable { PremiumSettingsSection(navController) } as (Composer, Int) -> Unit)(composer, 0)
    }
}
