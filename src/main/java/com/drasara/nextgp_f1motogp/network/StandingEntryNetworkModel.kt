/*
 * One standings row: name is required, while parent name, country code, color and every numeric
 * statistic may be absent.
 */
package com.drasara.nextgp_f1motogp.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StandingEntryNetworkModel(
    val parentName: String?,
    val name: String,
    val countryCode: String?,
    val color: String?,
    val position: Int?,
    val races: Int?,
    val points: Float?,
    val diff: Float?,
    val poles: Int?,
    val wins: Int?,
    val podiums: Int?,
    val fastestLaps: Int?,
    val hatTricks: Int?
)
