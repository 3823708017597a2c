package app.race

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.drasara.nextgp_f1motogp.R
import app.domain.RaceDomainModel
import app.domain.RaceType
import app.domain.StepType
import app.prefs.SyncState
import app.prefs.UserPreferences
import java.time.LocalDate
import java.time.OffsetDateTime
import app.ui5.LoadingHeaderPlaceholder
import app.ui5.LoadingRacePlaceholder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Renders one pager page: a shimmer skeleton while loading with nothing to show, an error or empty
 * message, or the season list scrolled to the next upcoming race. page minus pageOffset indexes
 * races, except on the combined first page.
 */
@Composable
fun PagerScope.RacePagerContent(
    page: Int,
    races: Array<RaceType>,
    spacing: Float,
    scope: CoroutineScope,
    events: State<List<RaceDomainModel>>,
    pageOffset: Int,
    preferences: UserPreferences,
    loadState: State<SyncState>,
    showDivider: Boolean,
    navController: NavHostController,
    selectedRaceType: Ref.ObjectRef<RaceType?>
) {
    // With several race types, the first page shows the events of all of them
    val includeStandings = races.size > 1 && page == 0

    // Keep only the events of this page's race type
    val eventsForPage = events.value.filter { event ->
        if (includeStandings) true
        else races[page - pageOffset] == event.type
    }

    // Group by season for display
    val allEvents = eventsForPage.groupBy { it.season }.toSortedMap()

    // Hide seasons whose last event has already ended, unless past seasons are shown
    val seasons = allEvents.filterValues { eventsInSeason ->
        preferences.showPastSeasons || !eventsInSeason.last().end.isBefore(OffsetDateTime.now())
    }

    // Show the shimmer placeholders while loading with nothing to display yet
    if (loadState.value != SyncState.LOADING && loadState.value != SyncState.INIT || seasons.isNotEmpty()) {

        // An error replaces the list only when no season survives the filter, so seasons already
        // held are still shown after a failed load.
        if (loadState.value == SyncState.ERROR && seasons.isEmpty()) {
            // Show empty list error message
            Box(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.emptyListError),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        } else if (loadState.value != SyncState.DONE || seasons.isNotEmpty()) {

            // Build list of UI elements (events and season headers)
            val items = mutableListOf<ListItem>()

            // Top padding for content
            val marginHalf = (spacing / 2).dp
            items.add(Padding(Modifier.padding(bottom = marginHalf), "top"))

            var hasAddedPlaceholder = false // Keep track if placeholder is already added
            // Seasons come out in ascending order, because filterValues keeps the order of the
            // sorted map.
            for ((season, eventsOfSeason) in seasons) {
                items.add(SeasonHeader(season)) // Add season header

                val sortedEvents = eventsOfSeason.sortedBy { it.start }
                for (index in sortedEvents.indices) {
                    val currentEvent = sortedEvents[index]

                    // Mark the first event whose race is today or later
                    if (!hasAddedPlaceholder) {
                        // Events without a race session fall back to their end time. The date is
                        // taken in the value's own offset and compared with today's date in the
                        // device zone.
                        val firstRaceDate = currentEvent.getStep(StepType.RACE)?.start ?: currentEvent.end

                        if (!firstRaceDate.toLocalDate().isBefore(LocalDate.now())) {
                            items.add(ListItemPlaceholder)
                            hasAddedPlaceholder = true
                        }
                    }

                    items.add(Race(currentEvent))
                }
            }

            // When every event is past, the marker goes after the last race, so the list always
            // holds exactly one marker.
            if (!hasAddedPlaceholder) {
                items.add(ListItemPlaceholder)
            }

            // Bottom padding for content
            items.add(Padding(Modifier.padding(bottom = marginHalf), "bottom"))

            // Index of the upcoming race marker, -1 if there is none
            val placeholderIndex = items.indexOfFirst { it is ListItemPlaceholder }

            // The initial index is applied only when the state is first created; later moves of
            // the marker rely on the effect below.
            val listState = rememberLazyListState(placeholderIndex)
            val itemCount = rememberUpdatedState(items.size)
            // Starts at the first size so the effect's first run does not scroll again. A changed
            // list of the same size does not scroll.
            val lastItemCount = remember { mutableIntStateOf(items.size) }

            LaunchedEffect(itemCount.value) {
                // Jump back to the upcoming race when the number of items changes
                if (lastItemCount.intValue != itemCount.value) {
                    lastItemCount.intValue = itemCount.value
                    if (placeholderIndex >= 0) {
                        // Launched in the caller's scope, so the scroll is not cancelled when the
                        // effect restarts or leaves composition.
                        scope.launch { listState.scrollToItem(placeholderIndex) }
                    }
                }
            }

            Box {
                LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                    RacePager(items, navController, selectedRaceType, spacing)
                }

                // Show the scroll button unless it is hidden
                if (!showDivider) {
                    ScrollToTopButton(listState, placeholderIndex, scope)
                }
            }
        } else {
            // Show empty list message
            Box(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.emptyList),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }

    } else {
        // Reached only while loading or not yet started with no season to show: one header and
        // three race skeletons.
        Column(modifier = Modifier.padding(top = (spacing / 2).dp)) {
            LoadingHeaderPlaceholder()
            repeat(3) {
                LoadingRacePlaceholder()
            }
        }
    }
}
