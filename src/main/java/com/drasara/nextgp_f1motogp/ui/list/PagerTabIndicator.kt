/*
 * Draws the tab row's selection indicator, placed from the pager state so that it follows swipes
 * between pages.
 */
package com.drasara.nextgp_f1motogp.ui.list

import androidx.compose.foundation.layout.padding
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset

class PagerTabIndicator(
    private val pagerState: PagerState
) {
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        // pagerTabIndicatorOffset places and sizes the indicator among tabPositions from the
        // pager's page and scroll offset, and the 2.dp bottom padding lifts it off the row's lower
        // edge.
        TabRowDefaults.Indicator(
            Modifier.pagerTabIndicatorOffset(pagerState, tabPositions).padding(bottom = 2.dp))
    }
}
