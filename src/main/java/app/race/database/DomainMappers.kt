/*
 * Converts database rows and their child rows into domain models by position. The argument order
 * must match each domain constructor, since many neighbouring fields share a type and a swap would
 * still compile.
 */
package app.race.database

import app.domain.RaceDomainModel
import app.domain.RaceStepChannelDomainModel
import app.domain.RaceStepDomainModel
import app.domain.StandingDomainModel
import app.domain.StandingEntryDomainModel

/** Rows as domain models; the DAO's order carries through. */
fun List<RaceHasStepsDatabaseModel>.toDomain(): List<RaceDomainModel> = map { it.toDomain() }

/**
 * Steps and their channels are mapped element by element in stored order. A race with no steps
 * yields an empty step list.
 */
fun RaceHasStepsDatabaseModel.toDomain(): RaceDomainModel = RaceDomainModel(
    race.id, race.title, race.season, race.index, race.start, race.end, race.timezone,
    race.latitude, race.longitude, race.type, race.trackName, race.countryCode, race.countryName,
    race.cityName,
    raceSteps.map { step ->
        RaceStepDomainModel(
            step.id, step.title, step.subtitle, step.start, step.startLocal, step.end, step.endLocal,
            step.hasTime, step.type, step.index, step.weatherCondition, step.weatherIcon,
            step.weatherRainProbability,
            step.channels.map { RaceStepChannelDomainModel(it.countryCode, it.channelName, it.channelCode) },
            step.isNightEvent, step.hasSummary, step.raceId
        )
    }
)

fun StandingHasEntriesDatabaseModel.toDomain(): StandingDomainModel = StandingDomainModel(
    standing.id, standing.sport, standing.type, standing.year, standing.serie,
    entries.map {
        // Entry ids and the standingId link pass through unchanged, so domain entries still point
        // at their parent standing's id.
        StandingEntryDomainModel(
            it.id, it.parentName, it.name, it.countryCode, it.color, it.position, it.races, it.points,
            it.diff, it.poles, it.wins, it.podiums, it.fastestLaps, it.hatTricks, it.standingId
        )
    }
)
