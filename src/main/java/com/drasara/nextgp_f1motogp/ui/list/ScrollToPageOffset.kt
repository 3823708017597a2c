/*
 * Suspending animated scroll to page index + raceTypePageDecrement; for example index 2 with
 * decrement 1 lands on page 3.
 */
package com.drasara.nextgp_f1motogp.ui.list

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

class ScrollToPageOffset(
    private val pagerState: PagerState,
    private val index: Int,
    private val raceTypePageDecrement: Int
) {
    @OptIn(ExperimentalPagerApi::class)
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(index + raceTypePageDecrement)
    }
}
