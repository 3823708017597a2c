/*
 * Hosts the standings pager inside the pull-to-refresh area. One effect saves the visible page as
 * the last standings tab. A second effect runs LoadDataCoroutine whenever lastStandingSportTab or
 * lastSportTabChangedFrom changes, and StandingsPageContent draws each page. Page changes flow
 * from the pager into preferences, and preference changes come back through the second effect's
 * keys.
 */
package app.lists

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController
import app.prefs.PreferencesStore
import app.prefs.StandingsWidgetLoader
import app.prefs.SyncState
import app.prefs.UserPreferences
import app.domain.RaceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun PullRefreshContent(
    pagerState: PagerState,
    scope: CoroutineScope,
    prefs: PreferencesStore,
    raceTypes: Array<RaceType>,
    userPrefs: UserPreferences,
    selectedRaceType: RaceType?,
    selectedIndex: Int,
    pageSynced: MutableState<Boolean>,
    standingRepository: StandingsWidgetLoader,
    cardMargin: Dp,
    hasPremium: Boolean,
    status: State<SyncState>,
    navController: NavController
) {
    Box(modifier = Modifier.fillMaxSize().clipToBounds()) {
        // rememberUpdatedState lets the long-running collector compare against the newest
        // preferences without restarting the effect on each recomposition.
        val latestUserPrefs = rememberUpdatedState(userPrefs)
        // Guarda la pestaña visible como último deporte consultado
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.collect { page ->
                val raceType = raceTypes.getOrNull(page)
                // Pages outside raceTypes are skipped, and so is a tab that is already saved; for
                // example, returning to the saved page writes nothing.
                if (raceType != null && raceType != latestUserPrefs.value.lastStandingSportTab) {
                    // The write is launched in the caller's scope, so the collector does not wait
                    // for it before handling the next page.
                    scope.launch { prefs.setLastStandingSportTab(raceType) }
                }
            }
        }
        // The effect restarts whenever the saved tab or the screen that last changed it changes.
        LaunchedEffect(
            userPrefs.lastStandingSportTab,
            userPrefs.lastSportTabChangedFrom,
            block = LoadDataCoroutine(selectedRaceType, userPrefs, pagerState, selectedIndex, pageSynced),
        )
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.Top
        ) { page ->
            StandingsPageContent(standingRepository, cardMargin, hasPremium, raceTypes, status, navController)(this, page)
        }
    }
}
