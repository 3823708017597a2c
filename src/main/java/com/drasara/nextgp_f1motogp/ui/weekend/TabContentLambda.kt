/*
 * Binds a day list and pager state to the fragment's TabsContent as a composable function.
 */
package com.drasara.nextgp_f1motogp.ui.weekend

import androidx.compose.runtime.Composable
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

class TabContentLambda (
    private val fragment: WeekendFragment,
    private val dayList: List<Int>,
    private val pagerState: PagerState
) : @Composable () -> Unit {

    /**
     * The opt-in covers the experimental pager API used here.
     */
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    override fun invoke() {
        return fragment.TabsContent(dayList, pagerState)
    }
}
