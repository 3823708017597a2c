/*
 * Suspends while the pager animates to page 0, returning when the animation ends or is cancelled.
 */
package com.drasara.nextgp_f1motogp.ui.list

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

class ScrollToFirstPage(
    private val pagerState: PagerState
) {
    @OptIn(ExperimentalPagerApi::class)
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(0)
    }
}
