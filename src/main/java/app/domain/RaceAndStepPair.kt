/*
 * Pairs a race with a step that must be present.
 */
package app.domain

import kotlinx.serialization.Serializable

@Serializable(with = RaceAndStepPairSerializer::class)
data class RaceAndStepPair(
        val race: RaceDomainModel,
        val step: RaceStepDomainModel
)
