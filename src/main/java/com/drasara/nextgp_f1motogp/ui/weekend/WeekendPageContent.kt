/*
 * Builds one pager page for a weekend day. It collects each step of the filtered races that starts
 * on that page's day, pairs it with its race, sorts the pairs by start date and lists them in a
 * lazy column.
 */
package com.drasara.nextgp_f1motogp.ui.weekend

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import com.google.accompanist.pager.PagerScope
import com.drasara.nextgp_f1motogp.domain.RaceDomainModel

class WeekendPageContent (
    private val filteredRaces: List<RaceDomainModel>,
    private val dayList: List<Int>,
    private val fragment: WeekendFragment
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(pagerScope:PagerScope, page:Int) {
        val races = this.filteredRaces
        val dayList = this.dayList

        // dayList[page] throws if page is past the list's end, and undated steps never match.
        val stepList = races
                .flatMap { race ->
                    race.steps
                        .filter { it.getStartDate()?.dayOfYear == dayList[page] }
                        .map { race to it }
                }
            .sortedBy { (_, step) -> step.getStartDate() }

        LazyColumn(){
            stepList.forEach {
                item {
                    fragment.StepLineContent(it.first, it.second)
                }
            }

        }
    }
}
