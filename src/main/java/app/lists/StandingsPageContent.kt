/*
 * Renders one page of the standings pager: the standings are narrowed to the series for this page,
 * and the sync state decides what is shown. While loading with no cached rows it shows
 * placeholders, on error an error message, and when done with nothing an empty message. Otherwise
 * the rows are grouped by season and then by standing type, both defaulting to the first group. A
 * remembered LazyListContent turns the groups into the LazyColumn's content. Non-premium users get
 * a short list followed by a paywall button.
 */
package app.lists

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import analytics.FirebaseAnalyticsHolder
import com.drasara.commons.ui.premium.PaywallButton
import com.drasara.nextgp_f1motogp.R
import components.StandingLoadingItem
import app.prefs.StandingsWidgetLoader
import app.prefs.SyncState
import androidx.navigation.NavController
import app.domain.RaceType
import app.domain.StandingDomainModel
import app.domain.StandingType
import modifiers.thenIf
import kotlin.math.max

/**
 * Cuerpo del HorizontalPager con la lista de standing por serie.
 */
class StandingsPageContent(
    private val source: StandingsWidgetLoader,
    private val spacing: Dp,
    private val premium: Boolean,
    private val filters: Array<RaceType>,
    private val loadState: State<SyncState>,
    private val paywallModel: NavController,
) {

    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // Collecting the loader's flow as state recomposes this page each time new standings are
        // emitted.
        val standings by source.standings.collectAsState()
        // The page index picks the series from filters, so page must stay within the bounds of
        // filters.
        val standingFiltered = standings.filter { it.sport == filters[page] }

        // Placeholders appear only when nothing for this series is cached; cached rows are shown
        // even during a reload.
        if ((loadState.value == SyncState.LOADING || loadState.value == SyncState.INIT) && standingFiltered.isEmpty()) {
            // Placeholders mientras se carga la serie
            Column(modifier = Modifier.padding(top = spacing * 5 / 2)) {
                repeat(3) {
                    StandingLoadingItem()
                }
            }
        } else if (loadState.value == SyncState.ERROR && standingFiltered.isEmpty()) {
            // Reached only on ERROR with no rows, so an error never hides data that is already
            // cached.
            Box(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.emptyListError),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        } else if (loadState.value != SyncState.DONE || standingFiltered.isNotEmpty()) {
            // groupBy keeps keys in the order they first appear in the list, so the first season
            // is the one the earliest row belongs to.
            val bySeason = standingFiltered.groupBy { it.year } as LinkedHashMap<Int, List<StandingDomainModel>>
            // Keyed on the filtered list's equality, so the selection resets to the first season
            // only when the series' content changes, not on every recomposition.
            val selectedSeason = remember(standingFiltered) { mutableStateOf<Map.Entry<Int, List<StandingDomainModel>>>(bySeason.entries.first()) }
            // indexOfFirst gives -1 when the selected season is no longer present; max clamps that
            // to 0.
            val seasonIndex = max(bySeason.entries.indexOfFirst { it.key == selectedSeason.value.key }, 0)

            // Groups only the selected season's rows by standing type, again in order of first
            // appearance.
            val byType = selectedSeason.value.value.groupBy { it.type } as LinkedHashMap<StandingType, List<StandingDomainModel>>
            // Keyed on the selected season entry, so picking another season resets the type to
            // that season's first group.
            val selectedType = remember(selectedSeason.value) { mutableStateOf<Map.Entry<StandingType, List<StandingDomainModel>>>(byType.entries.first()) }
            // Clamped to 0 in the same way as seasonIndex when the selected type is missing.
            val typeIndex = max(byType.entries.indexOfFirst { it.key == selectedType.value.key }, 0)

            // Sin premium solo se muestran las tres primeras filas
            val visibleRows = if (premium) {
                // Premium users see every entry of the first standing in the selected type, for
                // example 20 rows when it holds 20 entries.
                selectedType.value.value.first().entries.size
            } else {
                3
            }

            Column {
                // Premium lists fill the height. Non-premium lists wrap their three rows so the
                // paywall button sits directly below them.
                val listModifier = Modifier
                    .fillMaxWidth()
                    .thenIf(premium) { fillMaxHeight() }
                    .thenIf(!premium) { wrapContentHeight() }
                // Content is rebuilt only when a key changes; any new argument to
                // LazyListContent must be added here too, or the list keeps stale values.
                val listContent = remember(
                    spacing,
                    bySeason,
                    seasonIndex,
                    selectedSeason,
                    byType,
                    typeIndex,
                    selectedType,
                    visibleRows,
                    filters,
                    page,
                    premium,
                ) {
                    // The groupings, indices and selection states are passed in together so the
                    // list can render the current season and type.
                    LazyListContent(
                        visibleRows,
                        spacing,
                        bySeason,
                        seasonIndex,
                        selectedSeason,
                        byType,
                        typeIndex,
                        selectedType,
                        filters,
                        page,
                        premium,
                    )
                }
                // listContent is the remembered lambda, so the LazyColumn is only handed new
                // content when one of the keys above changes.
                LazyColumn(
                    modifier = listModifier,
                    content = listContent,
                )
                if (!premium) {
                    // Only built for non-premium users, so hasPremium is always false here.
                    PaywallButton(
                        paywallModel,
                        stringResource(R.string.app_name_short),
                        Modifier.padding(horizontal = spacing),
                        hasPremium = premium,
                        analytics = FirebaseAnalyticsHolder.getAnalytics(),
                    )
                }
            }
        } else {
            // Reached when sync is DONE and this series has no standings at all.
            Box(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.emptyList),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
