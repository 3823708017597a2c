/*
 * Maps a stored step channel to its domain counterpart.
 */
@file:JvmName("RaceStepChannelDatabaseModelKt")

package com.drasara.nextgp_f1motogp.database

import com.drasara.nextgp_f1motogp.domain.RaceStepChannelDomainModel

/**
 * Map RaceStepChannelDatabaseModel to domain entity
 */
fun RaceStepChannelDatabaseModel.asDomainModel(): RaceStepChannelDomainModel {
    // Each field is copied unchanged, so a field added to either model must be wired here by hand.
    return RaceStepChannelDomainModel(
        countryCode = countryCode,
        channelName = channelName,
        channelCode = channelCode
    )
}
