/*
 * Chooses between the race's step carousel and a placeholder scaffold, depending on whether a race
 * was passed.
 */
package app.detail

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import app.calendar.ui2.RaceLoadState
import app.domain.RaceDomainModel
import app.prefs.RaceDataSync
import app.ui5.RaceScaffold
import app.ui5.StepCarousel

/**
 * The detail of one race; without the race, a spinner while the data syncs, else the
 * unknown-race text.
 */
@Composable
fun RaceDetailScreen(navController: NavHostController, snackbarHostState: SnackbarHostState, race: RaceDomainModel?) {
    if (race != null) {
        StepCarousel(race, navController, snackbarHostState)
    } else {
        // Collected only while race is null, so the placeholder recomposes as the sync state moves
        // between loading and other states.
        val syncState = RaceDataSync.get(LocalContext.current).stateFlow.collectAsState()
        // Kind 0 selects the spinner-or-error branch, and changed 0 means the object never takes
        // its skip path.
        RaceScaffold(navController, snackbarHostState, {}, content = { RaceLoadState(syncState, 0)(currentComposer, 0) })
    }
}
