/*
 * Click handler that launches, in the given scope, an animated scroll to the page for one
 * race-type index.
 */
package com.drasara.nextgp_f1motogp.ui.list

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchScrollToPageOffset(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int,
    private val raceTypePageDecrement: Int
) : () -> Unit {
    override fun invoke() {
        // The target page is index plus raceTypePageDecrement, so index 0 with decrement 1 scrolls
        // to page 1.
        scope.launch { ScrollToPageOffset(pagerState, index, raceTypePageDecrement)() }
    }
}
