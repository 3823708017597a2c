/*
 * Draws one race as a list card by filling the three content slots of GenericListItem. The left
 * slot shows the race type's short title and the race index, the middle slot shows the remaining
 * time and the race name with its flag, and the right slot shows weather only when the race has a
 * lastRace. A "this weekend" highlight is passed only when race.isCurrentWeek is true, otherwise
 * null. The fragment is used only to resolve string resources.
 */
package com.drasara.nextgp_f1motogp.ui.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.domain.RaceDomainModel
import com.drasara.nextgp_f1motogp.ui.commons.AutoSizeText
import com.drasara.nextgp_f1motogp.ui.commons.FormatedRemainingTime
import com.drasara.nextgp_f1motogp.ui.commons.GenericListItem
import com.drasara.nextgp_f1motogp.ui.commons.RaceNameWithFlag
import com.drasara.nextgp_f1motogp.ui.commons.WeatherIcon

/**
 * A composable renderer for a race list item
 *
 * @property race
 * Is a reference to the race of this item
 *
 * @property fragment
 * Is a reference to the list fragment
 */
internal class RaceContentItem(
    private val race: RaceDomainModel,
    private val fragment: ListFragment
){
    /**
     * The composable UI drawing function
     */
    @Composable
    operator fun invoke(){
        // The card color comes from the race type's colorId resource, so all races of one type
        // share a color.
        GenericListItem(
            color = colorResource(id = race.type.colorId),
            content1 = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The short title is a string resource id on the race type, so it needs the
                    // fragment to be resolved to text.
                    val shortTitle = fragment.getString(race.type.shortTitle)
                    // The title is asked for at the h3 size, with the onPrimary color so it shows
                    // on the type-colored card.
                    AutoSizeText(
                        text = shortTitle,
                        color = MaterialTheme.colors.onPrimary,
                        fontWeight = FontWeight.Bold,
                        desiredSize = MaterialTheme.typography.h3.fontSize
                    )
                    // The index sits 10dp below the title, in the smaller caption style.
                    Text(
                        text = race.index,
                        style = MaterialTheme.typography.caption,
                        color = MaterialTheme.colors.onPrimary,
                        modifier = Modifier.padding(top = 10.dp)
                    )
                }
            },
            content2 = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    FormatedRemainingTime(race)
                    RaceNameWithFlag(race, modifier = Modifier.padding(top = 3.dp))
                }
            },
            content3 = {
                val lastRace = race.lastRace
                if (lastRace != null) {
                    // When lastRace is null, this slot draws nothing.
                    WeatherIcon(race = lastRace)
                }
            },
            topHighlight = if (race.isCurrentWeek) fragment.getString(R.string.this_weekend) else null
        )
    }
}
