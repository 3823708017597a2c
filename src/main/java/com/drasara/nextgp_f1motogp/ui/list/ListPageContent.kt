/*
 * Renders one pager page of races. The page number selects which races match, and the shared API
 * status picks a shimmer placeholder, an error message, an empty-list message or a year-grouped
 * list. Races and status are read from Compose State objects, so the page recomposes when either
 * changes. Row drawing is delegated to composables called in the fragment's scope.
 */
package com.drasara.nextgp_f1motogp.ui.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.google.accompanist.pager.PagerScope
import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.domain.RaceDomainModel
import com.drasara.nextgp_f1motogp.domain.RaceType
import com.drasara.nextgp_f1motogp.repository.ApiStatus

/**
 * raceTypePageDecrement turns a page number into an index into raceTypes; with two types and a
 * decrement of 1, page 1 maps to raceTypes[0] and page 2 to raceTypes[1].
 */
internal class ListPageContent(
    private val races: State<List<RaceDomainModel>?>,
    private val cardMargin: Dp,
    private val raceTypes: Array<RaceType>,
    private val raceTypePageDecrement: Int,
    private val apiStatus: State<ApiStatus>,
    private val fragment: ListFragment
) {

    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // Because || short-circuits, page 0 with several types never indexes raceTypes; while the
        // race list is still null, nothing is drawn at all.
        races.value?.filter {
            // the first page shows every race type when there are several types
            (raceTypes.size > 1 && page == 0) ||
                (raceTypes[page - raceTypePageDecrement] == it.type)
        }?.let { currentRaces ->
            when {
                // The order of branches matters: loading with races already present falls through
                // to the list, and an error is shown even when races are present.
                apiStatus.value == ApiStatus.LOADING && currentRaces.isEmpty() -> {
                    Column(
                        modifier = Modifier.padding(top = cardMargin * 3),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Four placeholder cards stand in for race cards while a load runs with
                        // nothing to show yet.
                        repeat(4) {
                            fragment.apply { RaceShimmerContent() }
                        }
                    }
                }
                (apiStatus.value == ApiStatus.ERROR) -> {
                    // this is displayed if API call/s return an error
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.emptyListError),
                            textAlign = TextAlign.Center
                        )
                    }
                }
                (apiStatus.value == ApiStatus.DONE && currentRaces.isEmpty()) -> {
                    // this is displayed if API call/s return empty race list
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.emptyList),
                            textAlign = TextAlign.Center
                        )
                    }
                }
                else -> {
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // groupBy keeps years in the order they first appear and keeps each year's
                        // races in their incoming order, so the list is not re-sorted here; each
                        // group emits one header item followed by its races.
                        currentRaces.groupBy { race ->
                            race.start.year.toString()
                        }.forEach { (year, yearRaces) ->
                            item { YearHeader(cardMargin = cardMargin, year = year) }
                            items(yearRaces) { race ->
                                fragment.apply { RaceContent(race = race) }
                            }
                        }
                    }
                }
            }
        }
    }
}
