/*
 * Draws the race list screen as a tab row over a horizontal pager, wrapped in pull-to-refresh. The
 * pager has one page per enabled race type, plus a leading page when more than one type is
 * enabled. The screen collects races from the race repository and the sync state from the data
 * sync object, then passes both to every pager page along with a shared reference holding the
 * selected race type. Each tab change is written to preferences, and the pager jumps back to the
 * stored tab whenever the theme defaults report a change. The file also holds a fading
 * scroll-to-top button and the card for a single race.
 */
package app.race

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.domain.RaceDomainModel
import app.domain.RaceType
import app.domain.StepType
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.prefs.PreferencesStore
import app.prefs.RaceDataSync
import app.prefs.RaceRepository
import app.prefs.SyncState
import app.ui.ThemeDefaults
import app.ui5.ExpandableCard
import app.ui5.ListDivider
import app.ui5.tabBarBackgroundColor
import app.ui5.tabBarContentColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.drasara.nextgp_f1motogp.R
import kotlin.jvm.internal.Ref
import kotlin.math.max
import java.time.LocalDate

@Composable
fun ScrollToTopButton(listState: LazyListState, index: Int, coroutineScope: CoroutineScope) {
    // The derived state is keyed on index, so it is rebuilt when the target index changes.
    // derivedStateOf re-reads the list state on every scroll but only triggers recomposition when
    // the condition's result flips.
    val showButton by remember(index) {
        derivedStateOf {
            scrollToTopCondition(listState, index)
        }
    }
    // The button shows while scrollToTopCondition returns false, and fades in and out as that
    // result changes.
    AnimatedVisibility(
        visible = !showButton,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        ScrollToTopContent(index, coroutineScope, listState)
    }
}

/**
 * The receiver is the navigation host, which is passed to every page as its navController.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NavHostController.RaceListScreen(raceRepository: RaceRepository, mainRepository: RaceDataSync) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    val racesWithSteps = raceRepository.racesWithSteps.collectAsState()
    val raceTypes = RaceType.enabledValues(LocalContext.current)

    // An extra leading page is shown when there is more than one race type
    val offset = if (raceTypes.size > 1) 1 else 0
    val loadState = mainRepository.stateFlow.collectAsState()
    val spacing = dimensionResource(id = R.dimen.card_margin)

    val prefs = PreferencesStore.get(LocalContext.current)
    val themeDefaults = ThemeDefaults.LOCAL.current
    val pageChangeScope = rememberCoroutineScope()
    // Holds the race type of the current tab, starting from the stored last tab. The page-change
    // effect updates it in place, and the same reference goes to every page as selectedRaceType.
    val lastTab = Ref.ObjectRef<RaceType?>().apply { element = themeDefaults.lastListSportTab }

    // indexOf gives -1 when the stored tab is null or no longer enabled, so max clamps the result
    // to page 0. Example: with two types and offset 1, a stored second type gives 1 + 1 = 2, and
    // nothing stored gives -1 + 1 = 0, the leading page.
    val initialPage = max(raceTypes.indexOf(lastTab.element) + offset, 0)

    // The page count is one per race type plus the leading page, so three enabled types give four
    // pages.
    val pagerState = rememberPagerState(initialPage = initialPage) { raceTypes.size + offset }

    // With no enabled types, only a centred message is shown and the tab row and pager are not
    // drawn.
    if (raceTypes.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(R.string.emptyRaceTypeList),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
        }
    } else {
        Column(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.background(tabBarBackgroundColor(), RectangleShape)) {
                // Clamps the pager page to a valid tab index. The outer max keeps the upper bound
                // at 0 instead of -1 when the count is 0, since coerceIn rejects a range whose
                // maximum is below its minimum.
                val selectedTab = pagerState.currentPage.coerceIn(0, max(raceTypes.size + offset - 1, 0))
                PrimaryScrollableTabRow(
                    selectedTabIndex = selectedTab,
                    containerColor = tabBarBackgroundColor(),
                    contentColor = tabBarContentColor(),
                    edgePadding = 0.dp,
                    divider = {},
                ) {
                    RaceTabStrip(
                        pagerState = pagerState,
                        raceTypes = raceTypes,
                        offset = offset,
                        coroutineScope = coroutineScope
                    )
                }
            }
            ListDivider()

            // The refresh indicator and each page's divider both follow the sync state, so they
            // stay on for as long as the repository reports LOADING, whatever started the load.
            val isRefreshing = loadState.value == SyncState.LOADING
            val pullToRefreshState = rememberPullToRefreshState()
            // A pull launches refreshData in the screen's coroutine scope. The indicator itself is
            // driven by loadState, not by this callback.
            PullToRefreshBox(
                isRefreshing = isRefreshing,
                onRefresh = { coroutineScope.launch { mainRepository.refreshData(context) } },
                modifier = Modifier.fillMaxSize().clipToBounds(),
                state = pullToRefreshState
            ) {
                Box(modifier = Modifier.fillMaxSize().clipToBounds()) {
                    // Remember the race type of the page the user settled on
                    LaunchedEffect(pagerState.currentPage) {
                        // On the leading page with offset 1, page 0 maps to index -1 and getOrNull
                        // gives null, so the leading page is stored as null.
                        val selected = raceTypes.getOrNull(pagerState.currentPage - offset)
                        if (selected != lastTab.element) {
                            lastTab.element = selected
                            // The save runs in a separate remembered scope because this effect's
                            // own coroutine is cancelled as soon as currentPage changes again,
                            // which could cut off the write during a fast swipe.
                            pageChangeScope.launch { prefs.saveLastListSportTab(selected) }
                        }
                    }
                    // Runs on first composition and again whenever the stored tab or its change
                    // source changes, moving the pager to the page computed from the stored tab.
                    LaunchedEffect(themeDefaults.lastListSportTab, themeDefaults.lastSportTabChangedFrom) {
                        pagerState.scrollToPage(initialPage)
                    }
                    // Each page gets its index together with the offset, so it can map back to a
                    // race type the same way the page-change effect does.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.fillMaxSize(),
                        verticalAlignment = Alignment.Top
                    ) { page ->
                        RacePagerContent(
                            page = page,
                            races = raceTypes,
                            spacing = spacing.value,
                            scope = coroutineScope,
                            events = racesWithSteps,
                            pageOffset = offset,
                            preferences = themeDefaults,
                            loadState = loadState,
                            showDivider = isRefreshing,
                            navController = this@RaceListScreen,
                            selectedRaceType = lastTab
                        )
                    }
                }
            }
        }
    }
}

// --- SPORT CARD COMPOSABLE ---

@Composable
fun RaceItemCard(drawerScope: NavController, raceType: RaceType?, item: RaceDomainModel) {
    // Uses the end time of the last RACE step, falling back to the race's own end when there is no
    // such step.
    val endTime = item.findLastOfType(StepType.RACE)?.getEndTime() ?: item.end

    // Races that ended before today are dimmed
    val alpha = if (endTime.toLocalDate().isBefore(LocalDate.now())) 0.5f else 1.0f
    val modifier = Modifier.alpha(alpha)

    val context = LocalContext.current
    val accentColor = item.type.getColor(context)

    val context2 = LocalContext.current
    // isActiveToday decides whether the this_weekend subtitle is shown; otherwise the card has no
    // subtitle.
    val isActiveToday = item.isActiveToday(context2)

    val subtitle = if (isActiveToday) {
        stringResource(R.string.this_weekend)
    } else null

    // The click lambda is remembered with all three inputs as keys, so it keeps its identity
    // across recompositions and is rebuilt only when one of them changes.
    val onClick = remember(drawerScope, raceType, item) {
        { openRaceDetails(drawerScope, item, raceType) }
    }

    // Each title lambda calls the race's own title method with the value that ExpandableCard
    // supplies.
    ExpandableCard(
        modifier = modifier,
        onClick = onClick,
        accentTitleColor = accentColor,
        titleContent = { item.title(it) },
        titleLineOne = { item.titleLineOne(it) },
        titleLineTwo = { item.titleLineTwo(it) },
        subtitle = subtitle
    )
}
