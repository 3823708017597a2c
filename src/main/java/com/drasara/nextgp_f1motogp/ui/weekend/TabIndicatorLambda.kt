/*
 * Draws a Material tab indicator that follows the pager, sliding between tab positions as pages
 * scroll, with 2 dp bottom padding.
 */
package com.drasara.nextgp_f1motogp.ui.weekend

import androidx.compose.foundation.layout.padding
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset

class TabIndicatorLambda (
    private val pagerState: PagerState
) : @Composable (List<TabPosition>) -> Unit {
    @Composable
    override fun invoke(tabPositions: List<TabPosition>) {
        // Pass the same pagerState the pager uses, because the indicator reads its page and scroll
        // offset to pick its place.
        TabRowDefaults.Indicator(
            Modifier
                .pagerTabIndicatorOffset(
                    pagerState = pagerState,
                    tabPositions = tabPositions
                )
                .padding(bottom = 2.dp)
        )
    }
}
