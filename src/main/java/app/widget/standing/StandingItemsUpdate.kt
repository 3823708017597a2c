/*
 * Two click handlers for the configuration screen's radio lists: each marks only the tapped item
 * selected in its own list, then calls syncSelection to copy both lists' current choices into the
 * widget state.
 */
package app.widget.standing

import androidx.compose.runtime.MutableState
import app.ui5.ItemSelection
import glance.config.ConfigurationApplier

internal class StandingItemsUpdate(
    private val allRaceList: MutableState<List<ItemSelection>>,
    private val configState: ConfigurationApplier,
    private val allStandingList: MutableState<List<ItemSelection>>
) : Function1<ItemSelection, Unit> {
    override fun invoke(item: ItemSelection) {
        // Rebuilds the list so only entries equal to the tapped one are selected; with three races
        // and the second tapped, the flags become false, true, false.
        allRaceList.value = allRaceList.value.map {
            ItemSelection(it.obj, it == item)
        }
        syncSelection(
            configState,
            allRaceList,
            allStandingList
        )
    }
}

internal class StandingItemsUpdate1(
    private val allStandingList: MutableState<List<ItemSelection>>,
    private val configState: ConfigurationApplier,
    private val allRaceList: MutableState<List<ItemSelection>>
) : Function1<ItemSelection, Unit> {
    override fun invoke(item: ItemSelection) {
        allStandingList.value = allStandingList.value.map {
            ItemSelection(it.obj, it == item)
        }
        syncSelection(
            configState,
            allRaceList,
            allStandingList
        )
    }
}
