/*
 * Shows two selectable icon groups: one labelled with the numeric keys of the filter map, the
 * other with each standing type's localized title. Each group's onSelect is an EntryValueSetter
 * built over the same map and its matching state.
 */
package app.lists

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.domain.StandingDomainModel
import app.domain.StandingType
import app.ui.components.SportIconGroup

/**
 * Fila de chips de filtro.
 */
@Composable
fun FilterFlowRowContent(
    filterOptions: LinkedHashMap<Int, List<StandingDomainModel>>,
    filterIndex: Int,
    filterState: MutableState<Map.Entry<Int, List<StandingDomainModel>>>,
    sortOptions: LinkedHashMap<StandingType, List<StandingDomainModel>>,
    sortIndex: Int,
    sortState: MutableState<Map.Entry<StandingType, List<StandingDomainModel>>>
) {
    // Labels follow LinkedHashMap insertion order, so selected index i is the i-th entry of the
    // map.
    val filterLabels = filterOptions.entries.map { it.key.toString() }
    SportIconGroup(
        items = filterLabels,
        selectedIndex = filterIndex,
        onSelect = EntryValueSetter(filterOptions, filterState, 0)
    )
    val sortLabels = sortOptions.entries.map { stringResource(it.key.titleRes) }
    SportIconGroup(
        items = sortLabels,
        selectedIndex = sortIndex,
        onSelect = EntryValueSetter(sortOptions, sortState, 1)
    )
}
