/*
 * Holds one standings payload parsed from JSON by a Moshi-generated adapter; only serie may be
 * null.
 */
package com.drasara.nextgp_f1motogp.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StandingNetworkModel(
    val sport: String,
    val type: String,
    val year: Int,
    val serie: String?,
    val entries: List<StandingEntryNetworkModel>
)
