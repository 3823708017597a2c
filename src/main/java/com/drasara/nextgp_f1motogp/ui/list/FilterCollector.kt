/*
 * Maps each emitted pager page to the race-type filter stored on the fragment.
 */
package com.drasara.nextgp_f1motogp.ui.list

import com.drasara.nextgp_f1motogp.domain.RaceType
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.min

class FilterCollector(
    private val fragment: ListFragment,
    private val raceTypes: Array<RaceType>,
    private val raceTypePageDecrement: Int
): FlowCollector<Int> {
    /**
     * Example with three types and decrement 1: page 0 gives null, page 2 gives raceTypes[1]; min
     * caps the index at the last type.
     */
    override suspend fun emit(value: Int) {
        // With several race types, page 0 shows all of them (no filter)
        fragment.currentRaceTypeFilter = if (raceTypes.size > 1 && value == 0) null
        else raceTypes[min(value - raceTypePageDecrement, raceTypes.size - 1)]
    }
}
