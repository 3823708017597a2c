/*
 * Renders a race header row: a circular avatar built from the race type's short title and colour
 * resources, then a left-aligned column with the race title and a summary line. Like the card, it
 * is a composable function object, so the caller passes the instance itself and Compose runs
 * invoke() to emit the row.
 */
package com.drasara.nextgp_f1motogp.ui.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.domain.RaceDomainModel
import com.drasara.nextgp_f1motogp.ui.commons.CircleAvatar

class DetailFragmentMainContentRow(private val race: RaceDomainModel) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            //whether it is a motogp or f1 race
            CircleAvatar(
                labelResId = race.type.shortTitle,
                colorResId = race.type.colorId,
            )

            // The 13dp horizontal padding keeps the text clear of the avatar; the summary below
            // fills the event_summary resource with the start year as a string and race.index.
            Column(
                modifier = Modifier.padding(horizontal = 13.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Limited to one ellipsized line so a long title cannot wrap and make the row
                // taller.
                Text(
                    text = race.title,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )

                //description of the race summary
                Text(
                    text = stringResource(
                        R.string.event_summary,
                        race.start.year.toString(),
                        race.index
                    ),
                    style = MaterialTheme.typography.caption
                )
            }
        }
    }
}
