/*
 * Lays out a standings entry's statistics in a full-width FlowRow whose children wrap onto new
 * lines. The children come from StandingsStatsRow, which receives the FlowRow's scope. Both the
 * row arrangement and StandingsStatsRow get the same spacing value.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.lists

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.domain.StandingEntryDomainModel

/** Supporting content of a standings row: the entry's statistics in a wrapping row. */
class StandingStatsContent(private val entry: StandingEntryDomainModel, private val spacing: Float) : (Composer, Int) -> Unit {
    @OptIn(ExperimentalLayoutApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // StandingsStatsRow gets Dp(spacing) and the FlowRow uses spacing.dp, which is the
            // same number of dp. A spacing of 8 gives 8 dp in both places.
            val stats = StandingsStatsRow(entry, Dp(spacing))
            (@Composable {
                FlowRow(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(spacing.dp)) { stats(this) }
            } as (Composer, Int) -> Unit)(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
