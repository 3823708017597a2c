/*
 * Pairs a race with an optional step, serialized through RaceAndNullableStepPairSerializer.
 */
package app.domain

import kotlinx.serialization.Serializable

@Serializable(with = RaceAndNullableStepPairSerializer::class)
data class RaceAndNullableStepPair(
        val race: RaceDomainModel,
        val step: RaceStepDomainModel?
)
