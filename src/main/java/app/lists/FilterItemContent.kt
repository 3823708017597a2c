/*
 * Places the filter and sort icon groups inside a FlowRow with horizontal padding and card_margin
 * spacing, so the items continue on further lines when the width runs out.
 */
package app.lists

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import app.domain.StandingDomainModel
import app.domain.StandingType
import com.drasara.nextgp_f1motogp.R

/**
 * Barra de filtros: chips por clave numérica + chips por tipo de clasificación.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FilterItemContent(
    padding: Dp,
    filters: LinkedHashMap<Int, List<StandingDomainModel>>,
    selectedIndex: Int,
    filterState: MutableState<Map.Entry<Int, List<StandingDomainModel>>>,
    sortOptions: LinkedHashMap<StandingType, List<StandingDomainModel>>,
    sortIndex: Int,
    sortState: MutableState<Map.Entry<StandingType, List<StandingDomainModel>>>
) {
    // The spacing between items reuses the card_margin dimension that the standings screen also
    // reads as cardMargin, so both use one size.
    FlowRow(
        modifier = Modifier.padding(horizontal = padding),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.card_margin)),
        verticalArrangement = Arrangement.Center
    ) {
        // Both groups are emitted inside this FlowRow, so they share its padding, spacing and
        // wrapping.
        FilterFlowRowContent(filters, selectedIndex, filterState, sortOptions, sortIndex, sortState)
    }
}
