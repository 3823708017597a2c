/*
 * Builds the season list of races. RacePager turns ListItem values into lazy-list entries with
 * stable keys, and RaceTabStrip shows a tab per sport plus an optional leading all tab.
 * scrollToTopCondition and ScrollToTopContent watch and return to the upcoming-race marker. The
 * RaceDomainModel extensions at the end build the card texts, and openRaceDetails builds the
 * detail route string.
 */
package app.race

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.domain.RaceDomainModel
import app.domain.RaceType
import com.drasara.nextgp_f1motogp.R
import java.time.format.DateTimeFormatter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** An entry of a season list page: a race, a season header, padding or the upcoming-race marker. */
sealed class ListItem

/** Zero-size marker placed before the first race still to come; the list scrolls to it. */
object ListItemPlaceholder : ListItem()

/** One lazy-list entry per item: sticky season headers, race cards, spacers and the marker. */
fun LazyListScope.RacePager(
    items: List<ListItem>,
    navController: NavController,
    selectedRaceType: Ref.ObjectRef<RaceType?>,
    spacing: Float,
) {
    /**
     * Lazy lists reject duplicate keys, so each kind of entry gets a distinct one. A header is
     * keyed by year, a race by type name plus id so the same id in two sports cannot clash, and
     * the marker by one fixed key.
     */
    for (item in items) {
        when (item) {
            is SeasonHeader -> stickyHeader(key = "season-" + item.year) { StickyHeaderContent(spacing.dp, item) }
            is Race -> item(key = item.race.type.name + "-" + item.race.id) {
                // The horizontal inset is the full spacing and the vertical one a quarter of it.
                // With spacing 16, cards sit 16 dp from the sides and 8 dp apart (4 dp above and
                // below each card).
                Box(Modifier.padding(horizontal = spacing.dp, vertical = (spacing / 4).dp)) {
                    // The Ref is read when the card composes, so the card gets whatever type the
                    // holder contains at that moment.
                    RaceItemCard(navController, selectedRaceType.element, item.race)
                }
            }
            is Padding -> item(key = item.key) { Spacer(item.modifier) }
            // The marker draws nothing, but as a list entry it has an index that
            // scrollToTopCondition and ScrollToTopContent can use.
            ListItemPlaceholder -> item(key = "placeholder") {}
        }
    }
}

/** The "all" tab when there is a leading page, then one tab per race type; a tap pages there. */
@Composable
fun RaceTabStrip(pagerState: PagerState, raceTypes: Array<RaceType>, offset: Int, coroutineScope: CoroutineScope) {
    // With offset 0 there is no all page, and race type index i is on page i. With offset 1, page
    // 0 is all and index i moves to page i + 1.
    if (offset > 0) {
        Tab(
            selected = pagerState.currentPage == 0,
            onClick = { coroutineScope.launch(block = PagerScrollJob(0, 0, pagerState)) },
            text = { Text(stringResource(R.string.list_tab_all)) },
        )
    }
    raceTypes.forEachIndexed { index, raceType ->
        Tab(
            selected = pagerState.currentPage == index + offset,
            onClick = { coroutineScope.launch(block = PagerScrollJob(index, offset, pagerState)) },
            text = { Text(stringResource(raceType.getShortTitle())) },
        )
    }
}

/** True while the item at [index] (the upcoming-race marker) is on screen. */
fun scrollToTopCondition(listState: LazyListState, index: Int): Boolean =
    listState.layoutInfo.visibleItemsInfo.any { it.index == index }

/** A small button at the bottom end that scrolls the list back to the item at [index]. */
@Composable
fun ScrollToTopContent(index: Int, coroutineScope: CoroutineScope, listState: LazyListState) {
    Box(Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.BottomEnd) {
        // animateScrollToItem suspends, so it is launched in the given scope rather than run
        // inside the click handler.
        SmallFloatingActionButton(onClick = { coroutineScope.launch { listState.animateScrollToItem(index) } }) {
            Icon(Icons.Filled.KeyboardArrowUp, contentDescription = stringResource(R.string.list_scroll_to_next))
        }
    }
}

/** Opens the detail route of [race]; its pager covers [raceType]'s races, or every sport when null. */
fun openRaceDetails(navController: NavController, race: RaceDomainModel, raceType: RaceType?) {
    // Without a type, the query part is left off, as in detail/42. With a type, it becomes
    // detail/42?raceType= followed by that type's enum name.
    navController.navigate("detail/" + race.id + (if (raceType != null) "?raceType=" + raceType.name else ""))
}

/** The card title: the sport's short name and the race title. */
fun RaceDomainModel.title(context: Context): String = context.getString(type.getShortTitle()) + " " + title

/** The card's first line: the days of the race weekend. */
fun RaceDomainModel.titleLineOne(context: Context): String {
    // The pattern comes from a string resource, so each locale can set its own day and month
    // order. Start and end are both formatted with it and joined by a spaced hyphen.
    val format = DateTimeFormatter.ofPattern(context.getString(R.string.list_date_pattern))
    return format.format(start) + " - " + format.format(end)
}

/** The card's second line: the track and the place, as far as they are known. */
fun RaceDomainModel.titleLineTwo(context: Context): String =
    listOfNotNull(trackName, cityName, countryName).joinToString(", ")
