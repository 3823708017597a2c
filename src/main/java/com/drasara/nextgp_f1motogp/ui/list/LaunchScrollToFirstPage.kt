/*
 * Click handler that starts a coroutine in the given scope to animate the pager back to page 0;
 * invoke returns without waiting for it.
 */
package com.drasara.nextgp_f1motogp.ui.list

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchScrollToFirstPage(
    private val scope: CoroutineScope,
    private val pagerState: PagerState
) : () -> Unit {
    override fun invoke() {
        scope.launch { ScrollToFirstPage(pagerState)() }
    }
}
