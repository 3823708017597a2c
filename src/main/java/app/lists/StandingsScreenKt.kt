/*
 * Builds the standings screen from the enabled race types: a scrollable tab row and a
 * pull-to-refresh pager that share one PagerState, or a centred message when no type is enabled.
 * The start page comes from the initial race type if it is enabled, and otherwise from the saved
 * last tab. Refreshing calls syncAll on the widget loader. The spinner follows the loader's
 * loadingStatus, so it shows whenever that status is LOADING, whoever started the sync.
 */
package app.lists

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.prefs.PreferencesStore
import app.prefs.SyncState
import app.prefs.RaceDataSync
import app.prefs.StandingsWidgetLoader
import app.domain.RaceType
import app.holder.ContentRow
import app.ui.ThemeDefaults
import app.ui5.ListDivider
import app.ui5.tabBarBackgroundColor
import app.ui5.tabBarContentColor
import androidx.navigation.NavController
import com.drasara.commons.ui.premium.rememberHasPremium
import com.drasara.nextgp_f1motogp.R
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * Pantalla de clasificaciones: pestañas por tipo de carrera y una página por cada tipo.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StandingsScreen(
    standingRepository: RaceDataSync,
    mainRepository: StandingsWidgetLoader,
    navController: NavController,
    initialRaceType: RaceType?
) {
    val scope          = rememberCoroutineScope()
    val context        = LocalContext.current
    val raceTypes      = RaceType.enabledValues(context)
    val status         = mainRepository.loadingStatus.collectAsState()
    val cardMargin     = dimensionResource(R.dimen.card_margin)
    val prefs          = PreferencesStore.get(context)
    val userPrefs      = ThemeDefaults.LOCAL.current
    // A second scope, handed to the pager content for preference writes; like scope, it is
    // cancelled when this composable leaves the composition.
    val pageScope      = rememberCoroutineScope()
    // Si el último deporte guardado ya no está habilitado se usa la primera pestaña
    val lastIndex      = raceTypes.indexOf(userPrefs.lastStandingSportTab).coerceAtLeast(0)
    // Example with enabled types [A, B, C]: an initial B gives page 1; an initial D is not found,
    // so lastIndex is used, which is 0 when the saved tab is also missing.
    val startIndex     = initialRaceType?.let { type -> raceTypes.indexOf(type).takeIf { it >= 0 } } ?: lastIndex
    // initialPage only matters when the pager state is first created.
    val pagerState     = rememberPagerState(initialPage = startIndex) { raceTypes.size }
    // pageSynced starts false and reaches LoadDataCoroutine through PullRefreshContent.
    val pageSynced     = remember { mutableStateOf(false) }
    val hasPremium     = rememberHasPremium()

    // Every remember call above runs before this branch, so the pager state and the scopes exist
    // even while the list is empty.
    if (raceTypes.isEmpty()) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text      = stringResource(R.string.emptyRaceTypeList),
                textAlign = TextAlign.Center,
                style     = MaterialTheme.typography.bodySmall
            )
        }
    } else {
        Column(Modifier.fillMaxSize()) {
            Box(Modifier.background(tabBarBackgroundColor())) {
                // coerceIn keeps the tab index in range, e.g. currentPage 5 with 3 types selects
                // tab 2; max(…, 0) keeps the upper bound from going below 0.
                PrimaryScrollableTabRow(
                    selectedTabIndex = pagerState.currentPage.coerceIn(0, max(raceTypes.size - 1, 0)),
                    containerColor   = tabBarBackgroundColor(),
                    contentColor     = tabBarContentColor(),
                    edgePadding      = 0.dp,
                    divider          = {}
                ) {
                    ContentRow(raceTypes, pagerState, scope)
                }
            }
            // The line is drawn here rather than by the tab row, whose divider slot is left empty.
            ListDivider()

            // ── páginas por tipo de carrera (con pull-to-refresh) ────────────
            val isRefreshing = status.value == SyncState.LOADING
            val pullState    = rememberPullToRefreshState()
            // The indicator is driven only by isRefreshing, so it stays visible until
            // loadingStatus leaves LOADING, not until the launched coroutine ends.
            PullToRefreshBox(
                isRefreshing  = isRefreshing,
                onRefresh     = {
                    scope.launch {
                        // The sync runs in the screen's scope, so that coroutine is cancelled when
                        // the screen leaves the composition.
                        mainRepository.syncAll(context)
                    }
                },
                modifier      = Modifier.fillMaxSize().clipToBounds(),
                state         = pullState
            ) {
                // selectedIndex receives lastIndex rather than startIndex: the page effect scrolls to
                // the saved tab, except on its first run when an initial race type was given.
                PullRefreshContent(
                    pagerState         = pagerState,
                    scope              = pageScope,
                    prefs              = prefs,
                    raceTypes          = raceTypes,
                    userPrefs          = userPrefs,
                    selectedRaceType   = initialRaceType,
                    selectedIndex      = lastIndex,
                    pageSynced         = pageSynced,
                    standingRepository = mainRepository,
                    cardMargin         = cardMargin,
                    hasPremium         = hasPremium,
                    status             = status,
                    navController      = navController
                )
            }
        }
    }
}
