/*
 * Shows this week's race sessions grouped by day, as a Compose screen inside a modal fragment.
 * onCreateView sets up the repository first and then a ComposeView whose content is MainContent.
 * MainContent watches the repository's race list and keeps only races where isCurrentWeek() is
 * true. The distinct start days of their steps become the tabs, and a single PagerState drives
 * both the tab row and a horizontal pager. Each page lists that day's steps as cards that open the
 * race detail screen.
 */
package com.drasara.nextgp_f1motogp.ui.weekend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import com.google.android.material.composethemeadapter.MdcTheme
import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.domain.RaceDomainModel
import com.drasara.nextgp_f1motogp.domain.RaceStepDomainModel
import com.drasara.nextgp_f1motogp.repository.RaceRepository
import com.drasara.nextgp_f1motogp.ui.ModalFragment
import com.drasara.nextgp_f1motogp.ui.commons.ScaffoldContent
import com.drasara.nextgp_f1motogp.ui.commons.ToolbarDivider
import com.drasara.nextgp_f1motogp.utils.Date
import java.time.LocalDate
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
class WeekendFragment : ModalFragment() {

    /**
     * Set in onCreateView before any composable runs, because MainContent reads items from it
     * during composition; reading it earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var raceRepository: RaceRepository

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must come before setContent so that the first composition already finds the repository
        // assigned.
        raceRepository = RaceRepository.invoke(requireContext())
        val view = ComposeView(requireContext())
        view.setContent {
            MdcTheme {
                MainContent()
            }
        }
        return view
    }

    @Composable
    fun MainContent() {
        // Both values are resolved during composition, which needs a Composable context, and are
        // then shared by the tab row padding and the half-margin spacing below.
        val cardPaddingHorizontal = dimensionResource(R.dimen.cardPaddingHorizontal)
        val cardMargin = dimensionResource(R.dimen.cardMargin)

        // Inside content, observeAsState yields null until the LiveData first emits, so races
        // falls back to an empty list and the empty message shows until data arrives.
        ScaffoldContent(findNavController(), topBar = {
            Column {
                Text(text = getString(R.string.weekend_title))
                Text(text = getString(R.string.weekend_subtitle), style = MaterialTheme.typography.caption)
            }
        }, content = {

            val raceList = raceRepository.items.observeAsState().value
            val races = raceList?.filter { it.isCurrentWeek() } ?: emptyList()
            // Days of year covered by this week's races, one tab per day
            val dates = races.asSequence()
                .map { race -> race.steps.map { step -> step.startDate?.dayOfYear } }
                .flatten().filterNotNull()
                .distinct().sorted().toList()

            if (dates.isEmpty()) {
                // Reached when no current-week race exists or none of their steps has a startDate,
                // since dates is built only from non-null start days.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = stringResource(R.string.emptyRaceThisWeek), textAlign = TextAlign.Center)
                }
            } else {
                // The pager opens on today's tab when today has a session; indexOf returns -1
                // otherwise, and max clamps that to the first page. For example, with dates [150,
                // 151, 152], today 151 opens page 1 and today 153 opens page 0. rememberPagerState
                // uses the initial page only when it first creates the state.
                val pagerState = rememberPagerState(kotlin.math.max(0, dates.indexOf(
                    LocalDate.now().dayOfYear)))
                Column {
                    ToolbarDivider()
                    Box(
                        modifier = Modifier
                            .background(MaterialTheme.colors.primary)
                            .padding(bottom = cardMargin / 2),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Up to three days fit in a fixed TabRow that splits the width evenly;
                        // more days switch to a ScrollableTabRow. Both use an indicator offset by
                        // pagerState, so it follows the pager while swiping.
                        if (dates.size > 3)
                            ScrollableTabRow(
                                selectedTabIndex = pagerState.currentPage,
                                modifier = Modifier.padding(horizontal = cardPaddingHorizontal),
                                backgroundColor = MaterialTheme.colors.primary,
                                contentColor = MaterialTheme.colors.onPrimary,
                                indicator = { tabPositions ->
                                    TabRowDefaults.Indicator(
                                        Modifier.pagerTabIndicatorOffset(pagerState, tabPositions)
                                    )
                                },
                                divider = {}
                            ) {
                                // Emits tabs in the same order as dates, so each tab index equals
                                // its pager page index.
                                TabsContent(dates, pagerState)
                            }
                        else
                            TabRow(
                                selectedTabIndex = pagerState.currentPage,
                                modifier = Modifier.padding(horizontal = cardPaddingHorizontal),
                                backgroundColor = MaterialTheme.colors.primary,
                                contentColor = MaterialTheme.colors.onPrimary,
                                indicator = { tabPositions ->
                                    TabRowDefaults.Indicator(
                                        Modifier.pagerTabIndicatorOffset(pagerState, tabPositions)
                                    )
                                },
                                divider = {}
                            ) {
                                // Add tabs for all of our pages
                                TabsContent(dates, pagerState)
                            }
                    }
                    // The bottom padding adds the other half of cardMargin below the divider,
                    // matching the half already applied under the tab row.
                    ToolbarDivider(modifier = Modifier.padding(bottom = cardMargin / 2))
                    // count is dates.size, which keeps each page index valid for dates[page] and
                    // equal to its tab's index.
                    HorizontalPager(
                        count = dates.size,
                        modifier = Modifier
                            .fillMaxSize(),
                        state = pagerState,
                        verticalAlignment = Alignment.Top,
                    ) { page ->
                        Column {
                            // For each page, every race is scanned and only steps starting on that
                            // page's day of year are kept; steps with a null startDate never match
                            // any page. Cards appear in race list order, then in step order.
                            races.forEach { race ->
                                race.steps.filter { it.startDate?.dayOfYear == dates[page] }.forEach { step ->
                                    StepLineContent(race, step)
                                }
                            }
                        }
                    }

                }
            }
        })
    }

    @Composable
    fun TabsContent(dates: List<Int>, pagerState: PagerState) {
        // Click handlers are not suspend functions, so this composition-bound scope launches the
        // animated scroll; it is cancelled when TabsContent leaves the composition.
        val scope = rememberCoroutineScope()
        // Add tabs for all of our pages
        dates.forEachIndexed { index, date ->
            var titleInt by remember { mutableStateOf(R.string.date_weekend_tab) }
            // The same day value passes through Date.getThisWeekDate twice: once here to decide
            // the bold styling, and once as the format argument of the tab title.
            val isToday = Date.isToday(Date.getThisWeekDate(date))
            // selected reads pagerState.currentPage, so the highlight also moves when the user
            // swipes the pager and not only on a click.
            Tab(
                selected = pagerState.currentPage == index,
                onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                text = {
                    Text(
                        text = getString(titleInt, Date.getThisWeekDate(date)),
                        fontWeight = if (isToday) FontWeight.Bold else FontWeight.Normal
                    )
                }
            )
        }
    }

    @Composable
    fun StepLineContent(race: RaceDomainModel, step: RaceStepDomainModel) {
        val padding = dimensionResource(R.dimen.cardMargin)
        // The whole card is clickable and opens the detail screen for its race, passing the race
        // id and type through the generated WeekendFragmentDirections action.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = padding, vertical = padding / 2)
                .clickable {
                    findNavController().run {
                        // Any exception from navigate is caught and dropped, for example when the
                        // current destination no longer has this action because a first tap
                        // already navigated away.
                        runCatching {
                            findNavController().navigate(
                                WeekendFragmentDirections.actionWeekendFragmentToDetailFragment(
                                    race.id, race.type
                                )
                            )
                        }
                    }
                },
            backgroundColor = MaterialTheme.colors.background,
            elevation = 3.dp
        ) {
            // Shows the race name first, with the step name below it in caption style.
            Column(modifier = Modifier.padding(padding)) {
                Text(text = race.name)
                Text(text = step.name, style = MaterialTheme.typography.caption)
            }
        }
    }
}
