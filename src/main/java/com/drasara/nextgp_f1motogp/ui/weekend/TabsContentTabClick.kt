/*
 * Handles a tab click by animating the pager to this tab's index; the scroll suspends, so it runs
 * in a coroutine launched in the given scope.
 */
package com.drasara.nextgp_f1motogp.ui.weekend

import com.google.accompanist.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TabsContentTabClick(
  private val coroutineScope: CoroutineScope,
  private val pagerState: PagerState,
  private val index: Int,
) : () -> Unit {
  override fun invoke() {
    coroutineScope.launch { pagerState.animateScrollToPage(index) }
  }
}
