/*
 * Builds a label and value pair for each of six standing stats and drops the pairs whose value is
 * null. Each remaining pair is emitted as a centred column, with a small label above a
 * medium-weight value. Because it is invoked with a FlowRowScope, the columns are laid out by the
 * caller's flow row.
 */
package app.lists

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import com.drasara.nextgp_f1motogp.R
import app.domain.StandingEntryDomainModel

/**
 * Shows each available stat of the standing as a label above its value.
 */
class StandingsStatsRow(
    private val stats: StandingEntryDomainModel,
    private val spacing: Dp,
) {

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(flowRowScope: FlowRowScope) {
        // Labels are resolved with stringResource, so this must run during composition. The order
        // of the list is the fixed display order.
        val summaryList = listOf(
            stringResource(R.string.standing_races) to stats.races,
            stringResource(R.string.standing_poles) to stats.poles,
            stringResource(R.string.standing_wins) to stats.wins,
            stringResource(R.string.standing_podiums) to stats.podiums,
            stringResource(R.string.standing_fastest_laps) to stats.fastestLaps,
            stringResource(R.string.standing_hat_tricks) to stats.hatTricks,
        ).filter { it.second != null }

        // Missing stats leave no gap: with poles and hatTricks null, for example, only four
        // columns are drawn.
        for ((label, value) in summaryList) {
            Column(
                modifier = Modifier.padding(vertical = spacing),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The label uses the small style and the value the large one, so the number stands
                // out.
                Text(
                    text = label,
                    style = MaterialTheme.typography.labelSmall,
                )
                Text(
                    text = value?.toString() ?: "-",
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
    }
}
