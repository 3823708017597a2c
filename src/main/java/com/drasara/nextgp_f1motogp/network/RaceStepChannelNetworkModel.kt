/*
 * Holds one broadcast channel listed for a race step; all three fields are required.
 */
package com.drasara.nextgp_f1motogp.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RaceStepChannelNetworkModel(
    val countryCode: String,
    val channelName: String,
    val channelCode: String
)
