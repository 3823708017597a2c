/*
 * Exposes a channel's name as display text through a plain function object.
 */
package com.drasara.nextgp_f1motogp.ui.detail

import com.drasara.nextgp_f1motogp.domain.RaceStepChannelDomainModel

object ChannelNameSelector: (RaceStepChannelDomainModel) -> CharSequence {
    override fun invoke(channel: RaceStepChannelDomainModel): CharSequence = channel.channelName
}
