package com.drasara.nextgp_f1motogp.ui.list

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.drasara.nextgp_f1motogp.domain.RaceDomainModel
import com.drasara.nextgp_f1motogp.domain.RaceType
import com.drasara.nextgp_f1motogp.repository.ApiStatus

/**
 * Is the composable of the list screen containing the race type pages
 *
 * @property pagerState
 * Is the rememberable state of the pager
 *
 * @property raceTypes
 * Is the list of race types to show pages for each
 *
 * @property raceTypePageDecrement
 * Is a modifier for the page number to get the race type
 *
 * @property fragment
 * Is a reference to the list fragment
 *
 * @property races
 * Is a reference to the list of races
 *
 * @property cardMargin
 * Is the default padding between list items
 *
 * @property apiStatus
 * Is a reference to the api status
 */
@OptIn(ExperimentalPagerApi::class)
internal class ListContentPager(
    private val pagerState: PagerState,
    private val raceTypes: Array<RaceType>,
    private val raceTypePageDecrement: Int,
    private val fragment: ListFragment,
    private val races: State<List<RaceDomainModel>>,
    private val cardMargin: Float,
    private val apiStatus: State<ApiStatus>,
) {
    /**
     * Composable UI drawing function
     */
    @Composable
    operator fun invoke(){
        // Keyed on pagerState, so launchRaceTypePager runs once per pager state and is cancelled
        // and restarted only when a different state is passed in, not on every recomposition.
        LaunchedEffect(pagerState){
            launchRaceTypePager(pagerState,fragment,raceTypes,raceTypePageDecrement)
        }
        // The pager holds raceTypePageDecrement more pages than there are race types; for example,
        // 3 types with an offset of 1 give 4 pages.
        val pageCount = raceTypes.size + raceTypePageDecrement
        // Each page receives its own index through the lambda, together with the same offset, so
        // page content can work out which race type it belongs to.
        HorizontalPager(
            count = pageCount,
            modifier = Modifier.fillMaxSize(),
            state = pagerState,
            verticalAlignment = Alignment.Top,
        ){ page ->
            ListContentPage(races,cardMargin,
                raceTypes, raceTypePageDecrement,
                apiStatus,fragment){page}
        }
    }
}
