/*
 * Builds the pager's tabs: an untitled tab for page 0 when there are several race types, then one
 * titled tab per type. Each tab is selected while its page is current, and a click launches an
 * animated scroll to that page.
 */
package com.drasara.nextgp_f1motogp.ui.list

import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.drasara.nextgp_f1motogp.domain.RaceType

class RaceTypeTabs(
    private val raceTypes: Array<RaceType>,
    private val pagerState: PagerState,
    private val raceTypePageDecrement: Int
) {
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    operator fun invoke(){
        // Kept across recompositions and tied to this composable, so scrolls launched from clicks
        // are cancelled when it leaves the composition.
        val scope = rememberCoroutineScope()
        if (raceTypes.size > 1) {
            Tab(
                selected = pagerState.currentPage == 0,
                onClick = LaunchScrollToFirstPage(scope, pagerState),
                text = {}
            )
        }
        // Type i sits on page i + raceTypePageDecrement, the same mapping FilterCollector uses, so
        // with decrement 1 the first type is page 1.
        raceTypes.forEachIndexed { index, raceType ->
            Tab(
                selected = pagerState.currentPage == index + raceTypePageDecrement,
                onClick = LaunchScrollToPageOffset(scope, pagerState, index, raceTypePageDecrement),
                text = {
                    RaceTypeTabTitle(raceType)()
                }
            )
        }
    }
}
