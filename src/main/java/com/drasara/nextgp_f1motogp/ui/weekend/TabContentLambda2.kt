/*
 * Holds a day list and pager state and draws the fragment's TabsContent from them.
 */
package com.drasara.nextgp_f1motogp.ui.weekend

import androidx.compose.runtime.Composable
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

class TabContentLambda2 (
    private val fragment: WeekendFragment,
    private val dayList: List<Int>,
    private val pagerState: PagerState
) : @Composable () -> Unit {
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    override fun invoke() {
         // Both values are fixed at construction, so new days need a new instance.
         return fragment.TabsContent(dayList, pagerState)
    }
}
