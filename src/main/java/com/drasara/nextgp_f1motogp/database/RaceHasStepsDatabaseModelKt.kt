/*
 * Converts Room race-with-steps results into domain models field by field, mapping each step
 * through its own asDomainModel.
 */
@file:JvmName("RaceHasStepsDatabaseModelKt")

package com.drasara.nextgp_f1motogp.database

import com.drasara.nextgp_f1motogp.domain.RaceDomainModel

/**
 * Map a list of RaceHasSteps to domain entities
 */
fun List<RaceHasStepsDatabaseModel>.asDomainModel(): List<RaceDomainModel> {
    // Order and size are kept, so an empty list maps to an empty list.
    return map {
        it.asDomainModel()
    }
}

/**
 * Map RaceHasSteps to domain entities
 */
fun RaceHasStepsDatabaseModel.asDomainModel(): RaceDomainModel {
    // Country name and code are passed by name, so their swapped order here is harmless.
    return RaceDomainModel(
        id = race.id,
        title = race.title,
        index = race.index,
        start = race.start,
        end = race.end,
        timezone = race.timezone,
        latitude = race.latitude,
        longitude = race.longitude,
        type = race.type,
        trackName = race.trackName,
        countryName = race.countryName,
        countryCode = race.countryCode,
        cityName = race.cityName,
        steps = raceSteps.map { it.asDomainModel() }
    )
}
