/*
 * Turns one untyped list into LazyColumn items chosen by an integer kind: kind 0 draws rows by
 * index through MonthCellContent, and any other kind emits one item per race/step pair.
 */
package app.calendar.sync

import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavHostController
import app.domain.RaceDomainModel
import app.domain.RaceStepDomainModel
import app.season.RaceStepItem

/**
 * Content of a LazyColumn.
 * Kind 0 shows one cell per race/step entry, any other kind one item per (race, step) pair.
 */
class ListContent(
    private val items: List<*>,
    private val scope: NavHostController,
    private val kind: Int
) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(listScope: LazyListScope) {
        when (kind) {
            0 -> {
                // The secondary constructor fixes kind 0 and passes the same list as both the
                // entries and the source of race ids.
                val cellContent = MonthCellContent(items, scope, items)
                listScope.items(
                    items.size,
                    null,
                    IndexedItemContent(0, items)
                ) { index ->
                    cellContent(this, index)
                }
            }
            else -> {
                // The cast is unchecked, so an element that is not a Pair fails when it is
                // destructured here.
                for ((race, step) in items as List<Pair<RaceDomainModel, RaceStepDomainModel>>) {
                    listScope.item {
                        RaceStepItem(scope, race, step, items)
                    }
                }
            }
        }
    }
}
