/*
 * Shows one race's location centred above its track name in caption style. The class is itself a
 * composable function value, so an instance can fill any `@Composable () -> Unit` slot, and
 * calling it emits the column.
 */
package com.drasara.nextgp_f1motogp.ui.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.drasara.nextgp_f1motogp.domain.RaceDomainModel
import com.drasara.nextgp_f1motogp.ui.commons.RaceLocation

class DetailFragmentMainContentCard(
    private val cardPaddingV: Dp,
    private val cardPaddingH: Dp,
    private val race: RaceDomainModel,
) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Top padding is half of cardPaddingV minus 2dp, so it sits slightly tighter than the
        // bottom; for cardPaddingV = 16dp that gives 6dp above and 8dp below.
        Column(
            modifier = Modifier.padding(
                start = cardPaddingH,
                top = (cardPaddingV / 2) - 2.dp,
                end = cardPaddingH,
                bottom = cardPaddingV / 2
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            //represents the race location
            RaceLocation(race)

            //represents the track name
            Text(
                text = race.trackName,
                style = MaterialTheme.typography.caption
            )
        }
    }
}
