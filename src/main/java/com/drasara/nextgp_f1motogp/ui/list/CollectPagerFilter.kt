/*
 * Turns pager page changes into race-type filter updates: a snapshot flow reads the current page
 * and hands each page index to a FilterCollector.
 */
package com.drasara.nextgp_f1motogp.ui.list

import androidx.compose.runtime.snapshotFlow
import com.google.accompanist.pager.PagerState
import com.drasara.nextgp_f1motogp.domain.RaceType
import kotlinx.coroutines.CoroutineScope

class CollectPagerFilter(
    private val pagerState: PagerState,
    private val fragment: ListFragment,
    private val raceTypes: Array<RaceType>,
    private val raceTypePageDecrement: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // snapshotFlow emits only when the page differs from the last one, and collect suspends
        // the caller while the flow keeps running.
        snapshotFlow { CurrentPageProvider(pagerState)() }
            .collect(FilterCollector(fragment, raceTypes, raceTypePageDecrement))
    }
}
