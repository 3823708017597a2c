/*
 * Shows the race weekend screen from the repository's race flow and the theme preferences.
 * weekSessions picks this week's sessions, and RaceSchedule chooses between an empty message, a
 * day-tab pager and one lazy list. DayTabs keeps a tab row and a HorizontalPager in step through
 * one shared PagerState.
 */
package app.calendar.items

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavHostController
import app.calendar.sync.ListContent
import app.domain.RaceAndStepPair
import app.domain.RaceDomainModel
import app.domain.ScheduleLayout
import app.prefs.RaceRepository
import app.ui.ThemeDefaults
import app.ui3.NavGraphContent
import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.utils.Date
import core.DateUtils
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch

/** The current week's races and, in time order, their sessions that fall in the current week. */
fun weekSessions(context: Context, races: List<RaceDomainModel>): List<RaceAndStepPair> {
    // A step stays only when getTime(false) gives a time that isInCurrentWeek accepts. A null time
    // makes the let yield null, and null == true is false. Sorting after flatMap interleaves
    // sessions of different races by time.
    return races.filter { it.isActiveToday(context) }
        .flatMap { race -> race.steps.filter { step -> step.getTime(false)?.let { DateUtils.isInCurrentWeek(context, it) } == true }.map { RaceAndStepPair(race, it) } }
        .sortedBy { it.step.getTime(false) }
}

/**
 * The "weekend" tab. The tabs layout has one page per day of the current week with sessions; the
 * scroll layout lists the sessions in one column, all that are to come or, with
 * scheduleCurrentWeekOnly, those of the current week.
 */
@Composable
fun RaceSchedule(navController: NavHostController, raceRepository: RaceRepository) {
    val context = LocalContext.current
    val preferences = ThemeDefaults.LOCAL.current
    val races by raceRepository.racesWithSteps.collectAsState()
    val tabs = preferences.scheduleLayout == ScheduleLayout.TABS
    // The tabs layout always takes this week's sessions; scheduleCurrentWeekOnly matters only for
    // the scroll layout.
    val sessions = if (tabs || preferences.scheduleCurrentWeekOnly) {
        weekSessions(context, races)
    } else {
        // sortedBy puts steps whose time is null before all timed ones.
        races.flatMap { race -> race.steps.map { RaceAndStepPair(race, it) } }.sortedBy { it.step.getTime(false) }
    }
    // An empty list shows the message in either layout, so the pager is never built with zero
    // pages.
    if (sessions.isEmpty()) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(R.string.emptyRaceThisWeek),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    } else if (tabs) {
        // NavGraphContent gets the races active today, not the session pairs, along with the day
        // list.
        val weekRaces = ArrayList(races.filter { it.isActiveToday(context) })
        // The !! holds because weekSessions keeps only steps with a time. Sessions on days 150,
        // 150 and 151 give the two tabs 150 and 151.
        val days = sessions.map { it.step.getTime(false)!!.dayOfYear }.distinct()
        // Each page is the day list NavGraphContent draws for a day of the week.
        val page = NavGraphContent(weekRaces, navController, days, 4)
        // The page index goes straight to the NavGraphContent object, together with the current
        // composer and a changed value of 0.
        DayTabs(days) { index -> page(this, index, currentComposer, 0) }
    } else {
        LazyColumn(Modifier.fillMaxSize(), content = ListContent(sessions, navController, 0))
    }
}

/** A tab per day (day of the year in [items]) over a pager whose pages [content] draws. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DayTabs(items: List<Int>, content: @Composable PagerScope.(Int) -> Unit) {
    val coroutineScope = rememberCoroutineScope()
    val today = LocalDate.now().dayOfYear
    // The pager opens on today's tab. When today has no sessions, indexOf gives -1 and
    // coerceAtLeast(0) opens the first day instead. The page count reads items.size.
    val pagerState = rememberPagerState(initialPage = items.indexOf(today).coerceAtLeast(0)) { items.size }
    val format = DateTimeFormatter.ofPattern(stringResource(R.string.date_weekend_tab_short))
    Column(Modifier.fillMaxSize()) {
        PrimaryScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            indicator = { TabRowContent(pagerState.currentPage, 0).Indicator(this) },
        ) {
            items.forEachIndexed { index, day ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
                    text = { Text(format.format(Date.getThisWeekDate(day))) },
                )
            }
        }
        HorizontalPager(pagerState, Modifier.fillMaxSize(), verticalAlignment = Alignment.Top) { page -> content(page) }
    }
}

