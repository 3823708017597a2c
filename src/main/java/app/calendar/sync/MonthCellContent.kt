/*
 * Draws one list row in one of three modes chosen by kind. Each mode reads the untyped constructor
 * fields differently and casts them on every call. The two invoke arguments are an index in kinds
 * 0 and 1, but an item scope and a drag flag in other kinds. Callers must pass what the kind
 * expects, or a cast fails.
 */
package app.calendar.sync

import android.content.Context
import android.view.View
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.domain.OrderedEntry
import app.domain.RaceAndStepPair
import app.links.openSelection
import app.ui.DragHandle
import app.ui5.ItemSelection
import app.ui.RaceItem
import app.ui.SelectionHeadline
import app.ui.SelectionLeading
import com.drasara.nextgp_f1motogp.R
import sh.calvin.reorderable.ReorderableCollectionItemScope

/**
 * Composable content used in lists.
 * Kind 0: race row at an index, kind 1: clickable selection row at an index,
 * other kinds: reorderable row that lifts while it is dragged.
 */
class MonthCellContent(
    private val entries: Any,
    private val dates: Any,
    private val scope: Any,
    private val kind: Int
) {
    /**
     * Reorders its arguments into the primary constructor's (entries, dates, scope) order and
     * fixes kind 0.
     */
    constructor(entries: List<*>, scope: NavHostController, dates: List<*>) : this(entries, dates, scope, 0)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                // Here second is the row index, and the entry at that index must be a
                // RaceAndStepPair.
                val entry = (entries as List<*>)[second as Int] as RaceAndStepPair
                // Receives the ids of every race in dates. When ListContent passes its list twice,
                // these are the ids of all rows.
                RaceItem(
                    scope as NavHostController,
                    entry.race,
                    entry.step,
                    null,
                    (dates as Iterable<RaceAndStepPair>).map { it.race.id },
                    isCompact = true,
                    showCountdown = true
                )
            }
            1 -> {
                val selection = (entries as ArrayList<*>)[second as Int] as ItemSelection
                // In this mode dates holds the Context and entries holds an ArrayList of
                // selections.
                val context = dates as Context
                val colors = ListItemDefaults.colors(containerColor = Color.Transparent)
                // Keyed on the selection and context, so the click lambda is reused across
                // recompositions.
                val onClick = remember(selection, context) {
                    { openSelection(selection, context, scope) }
                }
                ListItem(
                    headlineContent = { SelectionHeadline(selection) },
                    modifier = Modifier.clickable(onClick = onClick),
                    leadingContent = { SelectionLeading(selection) },
                    colors = colors
                )
            }
            else -> {
                // In this mode first is the reorderable item scope and second is the dragging
                // flag.
                val itemScope = first as ReorderableCollectionItemScope
                val isDragging = second as Boolean
                // The shadow animates from 0 dp at rest to 4 dp while the row is dragged.
                val elevation by animateDpAsState(if (isDragging) 4.dp else 0.dp)
                // Half the card margin: a 16 dp card_margin would leave 8 dp below each row.
                val bottomPadding = dimensionResource(R.dimen.card_margin) / 2
                // entries is the composable that draws the headline, and dates is the OrderedEntry
                // passed to it. scope is the View given to the drag handle.
                ListItem(
                    headlineContent = {
                        (entries as @Composable (OrderedEntry) -> Unit)(dates as OrderedEntry)
                    },
                    modifier = Modifier
                        .padding(bottom = bottomPadding)
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius))),
                    trailingContent = { DragHandle(itemScope, scope as View) },
                    shadowElevation = elevation
                )
            }
        }
    }
}
