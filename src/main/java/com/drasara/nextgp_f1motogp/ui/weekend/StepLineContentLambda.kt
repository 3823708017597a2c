/*
 * Builds one list row for a race step: a GenericListItem tinted with the race type's colour, title
 * and subtitle from helper objects, trailing weather icon and step avatar, and a today label.
 */
package com.drasara.nextgp_f1motogp.ui.weekend

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp

import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.domain.RaceDomainModel
import com.drasara.nextgp_f1motogp.domain.RaceStepDomainModel
import com.drasara.nextgp_f1motogp.ui.commons.CircleAvatar
import com.drasara.nextgp_f1motogp.ui.commons.GenericListItem
import com.drasara.nextgp_f1motogp.ui.commons.WeatherIcon

internal class StepLineContentLambda(
  private val race: RaceDomainModel,
  private val step: RaceStepDomainModel,
  private val fragment: WeekendFragment,
  private val cardMargin: Dp,
) : @Composable() () -> Unit {
  @Composable
  override fun invoke() {
    // The final label argument is null unless the step is today, so only today's row shows it.
    GenericListItem(colorResource(race.type.colorId), StepLineContentTitle(fragment, race, step), StepLineContentSubtitle(race, step), {
      Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
      ) {
        // The cardMargin end padding keeps the weather icon apart from the avatar.
        WeatherIcon(step, Modifier.padding(end = cardMargin))
        CircleAvatar(step.type.shortTitle, step.type.color)
      }
    }, if (step.isToday()) fragment.getString(R.string.today) else null)
  }
}
