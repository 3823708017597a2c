package app.ui3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.calendar.sync.RaceSnackbar
import app.domain.RaceDomainModel
import app.prefs.RaceRepository

/**
 * Route content for the calendar sync screen: for one race when the route names one (the
 * detail's calendar action), else for a whole championship (the drawer entry).
 */
class CalendarSyncComposable(
  val detailState: RaceRepository,
  val navController: NavHostController,
  val appState: SnackbarHostState,
  val kind: Int,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, flags: Int) {
    val raceId = entry.arguments?.getString("raceId")
    (@Composable {
      // The race is read from the database first (Unit until then), so the screen starts with
      // its choices made for that race; without a raceId it offers the championships.
      val race by produceState<Any?>(Unit, raceId) {
        value = raceId?.let { detailState.loadRace(it) }
      }
      if (race !== Unit) {
        RaceSnackbar(navController, appState, race as RaceDomainModel?)
      }
    } as (Composer, Int) -> Unit)(composer, 0)
  }
}
