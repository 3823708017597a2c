package com.drasara.nextgp_f1motogp.network

import we.k

/**
 * All three fields are required and non-null.
 */
@k(generateAdapter = true)
data class RaceStepChannelNetworkModel(
    val countryCode: String,
    val channelName: String,
    val channelCode: String
)
