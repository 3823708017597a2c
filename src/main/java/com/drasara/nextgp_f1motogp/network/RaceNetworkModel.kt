/*
 * Holds one race as read from JSON, with its steps nested inside; the nullable fields may be
 * missing or null, and every other field must be present.
 */
package com.drasara.nextgp_f1motogp.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RaceNetworkModel(
    val id: String,
    val title: String,
    val season: String,
    val index: String,
    val start: String,
    val end: String,
    val timezone: String?,
    val latitude: Float?,
    val longitude: Float?,
    val type: String,
    val trackName: String?,
    val countryCode: String?,
    val countryName: String?,
    val cityName: String?,
    val steps: List<RaceStepNetworkModel>
)
