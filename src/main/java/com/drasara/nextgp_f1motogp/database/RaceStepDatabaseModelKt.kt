/*
 * Maps a stored race step to its domain model, converting each channel with its own mapper.
 */
@file:JvmName("RaceStepDatabaseModelKt")

package com.drasara.nextgp_f1motogp.database

import com.drasara.nextgp_f1motogp.domain.RaceStepDomainModel

/**
 * Arguments are positional: hasTime goes right after endLocal here, so reordering either
 * constructor could swap values of the same type unnoticed.
 */
fun RaceStepDatabaseModel.asDomainModel(): RaceStepDomainModel =
    RaceStepDomainModel(
        id,
        title,
        start,
        startLocal,
        end,
        endLocal,
        hasTime,
        type,
        index,
        weatherCondition,
        weatherIcon,
        weatherRainProbability,
        channels.map(RaceStepChannelDatabaseModel::asDomainModel),
        isNightEvent,
        raceId,
    )
