/*
 * Holds one step of a race as read from JSON. Times, index, weather and channels may be null or
 * absent, while id, title, type and the three Boolean flags are required.
 */
package com.drasara.nextgp_f1motogp.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RaceStepNetworkModel(
    val id: String,
    val title: String,
    val subtitle: String?,
    val start: String?,
    val startLocal: String?,
    val end: String?,
    val endLocal: String?,
    val hasTime: Boolean,
    val type: String,
    val index: Int?,
    val weatherCondition: String?,
    val weatherIcon: String?,
    val weatherRainProbability: Float?,
    val channels: List<RaceStepChannelNetworkModel>?,
    val isNightEvent: Boolean,
    val hasSummary: Boolean
)
