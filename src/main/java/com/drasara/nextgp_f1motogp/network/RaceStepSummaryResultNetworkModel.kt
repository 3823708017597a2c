/*
 * Describes one result row: only name is required, every other field may be null.
 */
package com.drasara.nextgp_f1motogp.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RaceStepSummaryResultNetworkModel(
    val name: String,
    val team: String?,
    val countryCode: String?,
    val tags: List<String>?,
    val laps: String?,
    val time: String?
)
