/*
 * Fills a lazy list with, in order, a spacer, the filter bar, a spacer, up to maxRows standing
 * rows and a closing spacer. Because it is a Function1 over LazyListScope, an instance can be
 * passed where list content is expected.
 */
package app.lists

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.domain.RaceType
import app.domain.StandingDomainModel
import app.domain.StandingType

class LazyListContent(
    private val maxRows: Int,
    private val paddingDp: Dp,
    private val filterOptions: LinkedHashMap<Int, List<StandingDomainModel>>,
    private val filterIndex: Int,
    private val filterState: MutableState<Map.Entry<Int, List<StandingDomainModel>>>,
    private val sortOptions: LinkedHashMap<StandingType, List<StandingDomainModel>>,
    private val sortIndex: Int,
    private val sortState: MutableState<Map.Entry<StandingType, List<StandingDomainModel>>>,
    private val raceTypes: Array<RaceType>,
    private val startIndex: Int,
    private val withPremium: Boolean
) : Function1<LazyListScope, Unit> {
    override operator fun invoke(scope: LazyListScope) {
        // All spacers share the contentType "padding", so the lazy list can reuse one spacer's
        // composition for another.
        scope.item(contentType = "padding") { Spacer(Modifier.height(paddingDp)) }
        scope.item(contentType = "filters") {
            FilterItemContent(paddingDp, filterOptions, filterIndex, filterState, sortOptions, sortIndex, sortState)
        }
        scope.item(contentType = "padding") { Spacer(Modifier.height(paddingDp)) }

        // Filas del primer grupo de la categoría elegida, limitadas a maxRows
        val rows = sortState.value.value.first().entries.take(maxRows)
        // The rows come from the first list of the selected sort entry; first() throws if that
        // list is empty, and take keeps every row when there are fewer than maxRows, e.g. 7 rows
        // with maxRows 10 gives 7.
        val row = ListItemRow(rows, raceTypes, startIndex, withPremium, rows, paddingDp.value, sortState)
        // Keys come from each row's hashCode, and lazy lists require unique keys, so two rows with
        // equal hashes cannot be shown together.
        scope.items(rows.size, key = { rows[it].hashCode() }) { index -> row(this, index, currentComposer, 0) }
        // The trailing spacer keeps the last row paddingDp away from the end of the list.
        scope.item(contentType = "padding") { Spacer(Modifier.height(paddingDp)) }
    }
}
