/*
 * Reads the detail route's arguments from the back stack entry, turns them into typed values and
 * passes them, with the shared navigation, snackbar and data objects, to RaceStepsPanel. The graph
 * calls invoke as the route's composable body, so the panel is composed through the Composer
 * handed in.
 */
package app.ui3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.calendar.ui2.RaceStepsPanel
import app.domain.RaceType
import app.prefs.RaceDataSync
import app.prefs.RaceRepository
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/** Route content for the race detail screen. */
class DetailRouteComposable(
  val navController: NavHostController,
  val appState: SnackbarHostState,
  val detailState: RaceRepository,
  val settingsState: RaceDataSync
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
    composer: Composer,
    flags: Int
  ) {
    // Throws NullPointerException when the entry has no arguments or no raceId string.
    val raceId = entry.arguments?.getString("raceId")!!
    // RaceType.valueOf needs the exact constant name and throws IllegalArgumentException for any
    // other text, so only a missing raceType gives null.
    val appRaceType: RaceType? =
      entry.arguments?.getString("raceType")?.let(RaceType::valueOf)
    // siblingIds is decoded into a list of strings
    val appSiblingIds: List<String>? = entry.arguments?.getString("siblingIds")?.let {
      // A missing siblingIds stays null and is passed on as null.
      Json.decodeFromString(ListSerializer(String.serializer()), it)
    }
    (@Composable {
      // A malformed siblingIds value throws while decoding before this point; a value such as
      // ["a","b"] arrives here as listOf("a", "b").
      RaceStepsPanel(
        navController,
        appState,
        detailState,
        settingsState,
        raceId,
        appRaceType,
        appSiblingIds,
      )
    } as (Composer, Int) -> Unit)(composer, 0)
  }
}
