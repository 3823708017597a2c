/*
 * Holds one race step's id and its non-null list of summary results.
 */
package com.drasara.nextgp_f1motogp.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RaceStepSummaryNetworkModel(
    val id: String,
    val results: List<RaceStepSummaryResultNetworkModel>
)
