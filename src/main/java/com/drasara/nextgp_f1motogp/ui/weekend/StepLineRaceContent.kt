/*
 * Draws one compact entry for a step of a race weekend. It shows a bold indexed step title, with a
 * night-event icon after it when the step is marked as one, and the race name with its flag
 * underneath.
 */
package com.drasara.nextgp_f1motogp.ui.weekend

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.drasara.nextgp_f1motogp.domain.RaceDomainModel
import com.drasara.nextgp_f1motogp.domain.RaceStepDomainModel
import com.drasara.nextgp_f1motogp.ui.commons.NightEventIcon
import com.drasara.nextgp_f1motogp.ui.commons.RaceNameWithFlag

class StepLineRaceContent(
    private val race: RaceDomainModel,
    private val step: RaceStepDomainModel,
) {

    /**
     * Because invoke is an operator, an instance runs like a composable function, e.g.
     * StepLineRaceContent(race, step)() inside a composition, with the race and step fixed at
     * construction.
     */
    @Composable
    operator fun invoke() {
        Column(horizontalAlignment = Alignment.Start) {

            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = step.getIndexedTitle(LocalContext.current, true),
                    style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Bold)
                )
                // The icon sits to the right of the title, centred vertically in the same row.
                if (step.isNightEvent) {
                    NightEventIcon()
                }
            }

            // The 3dp top padding separates the race line from the title row.
            RaceNameWithFlag(race, modifier = Modifier.padding(top = 3.dp))
        }
    }

}
