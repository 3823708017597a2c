/*
 * Renders one race step as a list row: invoking the object composes a GenericListItem tinted with
 * the race type's color, with the step's title, the given channels and an avatar from the step
 * type's short title and color. The dirty and showTrackTime values pass unchanged to the title
 * content.
 */
package com.drasara.nextgp_f1motogp.ui.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.domain.RaceDomainModel
import com.drasara.nextgp_f1motogp.domain.RaceStepChannelDomainModel
import com.drasara.nextgp_f1motogp.domain.RaceStepDomainModel
import com.drasara.nextgp_f1motogp.ui.commons.CircleAvatar
import com.drasara.nextgp_f1motogp.ui.commons.GenericListItem

class StepLineContentItem(
  private val race: RaceDomainModel,
  private val step: RaceStepDomainModel,
  private val showTrackTime: Boolean,
  private val fragment: DetailFragment,
  private val dirty: Int,
  private val channels: List<RaceStepChannelDomainModel>
) {

  @Composable
  operator fun invoke() {
    // Label shown only for today's step when the alternative highlight is enabled
    val highlightLabel = if (step.isToday(showTrackTime) && fragment.useHighLightAlternative)
        fragment.getString(R.string.this_weekend) else null
    // The arguments are positional, so their order must match GenericListItem's parameters;
    // highlightLabel is null on most rows.
    GenericListItem(
      colorResource(id = race.type.colorId),
      { StepTitleContent(showTrackTime, dirty, step) },
      { StepChannelsContent(channels, step, fragment) },
      { CircleAvatar(step.type.shortTitle, step.type.color) },
      highlightLabel
    )
  }
}
