/*
 * Supplies a tab row's indicator: the standard Material bar, moved across the given tab positions
 * by the pager's page and swipe progress.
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

class TabIndicatorLambda2 (
    private val pagerState: PagerState
) : @Composable (List<TabPosition>) -> Unit {
    @Composable
    override fun invoke(tabPositions: List<TabPosition>) {
        // The offset looks up tab entries by the pager's current page, so the tab count should
        // match the page count.
        TabRowDefaults.Indicator(
            modifier = Modifier
                .pagerTabIndicatorOffset(
                    pagerState = pagerState,
                    tabPositions = tabPositions
                )
                .padding(bottom = 2.dp)
        )
    }
}
