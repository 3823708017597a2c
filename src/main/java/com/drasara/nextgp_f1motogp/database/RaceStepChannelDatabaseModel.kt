/*
 * Holds a country code with a channel name and code, serializable through kotlinx.serialization.
 */
package com.drasara.nextgp_f1motogp.database

import kotlinx.serialization.Serializable

@Serializable
data class RaceStepChannelDatabaseModel(
    val countryCode: String,
    val channelName: String,
    val channelCode: String
)
