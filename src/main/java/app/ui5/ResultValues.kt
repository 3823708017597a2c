/*
 * A composable lambda class that draws an end-aligned results column: tag chips, then the time or
 * lap delta, then a lap count. Each part appears only when its switch and its data allow it. Lap
 * texts of both kinds go through the same plural resource, so the delta and the count read alike.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui5

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.domain.RaceStepSummaryResultModel
import com.drasara.nextgp_f1motogp.R

/**
 * Chips de tags + laps + tiempo para un item de clasificación.
 */
class ResultValues(
    /**
     * Source of tags, laps and time; only those three fields are read.
     */
    @JvmField val item: RaceStepSummaryResultModel,
    @JvmField val showLapDelta: Boolean,
    @JvmField val showLaps: Boolean,
) : (Composer, Int) -> Unit {

    /**
     * Draws up to three parts in this order: a tags row only when tags is non-empty, the time only
     * when showLapDelta is set and time is non-null, and the laps text only when showLaps is set
     * and laps is non-null.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // False only when the low two bits of changed are exactly 2, e.g. 2 or 6; 0, 1 and 3
        // give true. Bit 0 goes separately as forceFlag.
        val shouldCompose = (changed and 3) != 2
        val forceFlag = changed and 1
        if (composer.shouldExecute(shouldCompose, forceFlag)) {
            // tags and laps are read once here, outside the lambda; time is read inside it.
            val tags = item.tags
            val laps = item.laps
            (@Composable {
                // The parts are spaced 2dp apart and aligned to the end side.
                Column(verticalArrangement = Arrangement.spacedBy(2.dp), horizontalAlignment = Alignment.End) {
                    // A null tags field and an empty one are handled alike: no row.
                    if (tags != null && !tags.isEmpty()) {
                        // Chips sit 4dp apart, with 2dp below the row on top of the column
                        // spacing.
                        Row(Modifier.padding(bottom = 2.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                            // Chips follow the list's order.
                            for (tag in item.tags) {
                                LabelChip(tag)
                            }
                        }
                    }
                    // This is a var because a matching lap delta is replaced by its localized text
                    // before drawing.
                    var time = item.time
                    // One Resources object serves both plural lookups below.
                    val resources = LocalContext.current.resources
                    // With showLapDelta off the time is never shown, even when it is present.
                    if (showLapDelta && time != null) {
                        // "+N laps" se muestra con el plural localizado
                        val match = Regex("^\\+(\\d+)\\s*laps?$").find(time)
                        // Only text of the form "+N lap" or "+N laps" matches. For example,
                        // "+3 laps" matches with digit group "3", and so does "+2lap" because the
                        // space is optional. Any other time text is shown unchanged.
                        if (match != null) {
                            // A count that does not parse falls back to 0, so the plural is
                            // chosen for a count of 0.
                            val lapValue = match.groupValues[1].toIntOrNull() ?: 0
                            // The count serves both as the plural selector and as the single
                            // format argument. The "+" is then put back in front.
                            time = "+" + resources.getQuantityString(R.plurals.results_laps_format, lapValue, lapValue)
                        }
                        // Example: "+3 laps" is drawn as "+" followed by the plural text for 3,
                        // while "+1.234" matches nothing and is drawn as it is.
                        Text(time, fontWeight = FontWeight.Bold, textAlign = TextAlign.End, style = MaterialTheme.typography.bodySmall)
                    }
                    // The count is drawn independently of the time, so both, one or neither may
                    // appear.
                    if (showLaps && laps != null) {
                        // laps is text. A count that does not parse is shown as the plural for 0
                        // rather than skipped.
                        val lapValue = laps.toIntOrNull() ?: 0
                        // Uses the same plural resource as the delta; for example, "12" gives the
                        // text for 12, without a plus sign.
                        val quantityString = resources.getQuantityString(R.plurals.results_laps_format, lapValue, lapValue)
                        // Uses labelSmall without bold weight, unlike the time above it.
                        Text(quantityString, textAlign = TextAlign.End, style = MaterialTheme.typography.labelSmall)
                    }
                }
            } as (Composer, Int) -> Unit)(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
