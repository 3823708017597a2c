/*
 * Chooses route content by screenId. Id 0 composes OnboardingSnackbarHost, and any other value
 * reads raceType from the back stack entry and composes SettingsRoute for it. The graph builds one
 * instance per route and calls invoke as its composable body with the current Composer.
 */
package app.ui3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.domain.RaceType
import app.settings.OnboardingSnackbarHost
import sportsettings.SettingsRoute

/** Route content: onboarding for screen id 0, the per-sport settings screen otherwise. */
class RouteComposable(
  val navController: NavHostController,
  val appState: SnackbarHostState,
  val screenId: Int,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
    composer: Composer,
    flags: Int
  ) {
    when (screenId) {
      // Onboarding ignores the entry's arguments.
      0 -> {
        (@Composable { OnboardingSnackbarHost(navController, appState) } as (Composer, Int) -> Unit)(composer, 48)
      }

      else -> {
        // valueOf throws IllegalArgumentException for text that is not an exact RaceType name.
        val appRaceType: RaceType? =
          entry.arguments?.getString("raceType")?.let(RaceType::valueOf)
        // Each branch opens with its own key and closes with endReplaceGroup; keep that pairing in
        // any new branch.
        if (appRaceType == null) {
          // The two branches use different keys, so the composer replaces the group instead of
          // reusing it when raceType switches between missing and present. The missing case leaves
          // the group empty.
          composer.startReplaceGroup(-1721982229)
          composer.endReplaceGroup()
        } else {
          composer.startReplaceGroup(-1721982228)
          (@Composable { SettingsRoute(appRaceType, navController, appState) } as (Composer, Int) -> Unit)(composer, 384)
          composer.endReplaceGroup()
        }
      }
    }
  }
}
