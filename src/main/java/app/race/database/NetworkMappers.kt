/*
 * Maps server models into Room row models ready for insertion, returned as arrays. Dates are
 * parsed with OffsetDateTime.parse and type names with valueOf, so a malformed date or an unknown
 * name throws and aborts the whole conversion. Each step gets its race's id as its parent link,
 * and a null channel list becomes an empty one.
 */
package app.race.database

import app.domain.RaceType
import app.domain.StandingType
import app.domain.StepType
import com.drasara.nextgp_f1motogp.database.RaceStepChannelDatabaseModel
import com.drasara.nextgp_f1motogp.network.RaceNetworkModel
import com.drasara.nextgp_f1motogp.network.StandingNetworkModel
import java.time.OffsetDateTime

/** Server races as rows; dates are ISO-8601 with an offset, types are enum names. */
fun List<RaceNetworkModel>.toRaceDatabaseModels(): Array<RaceHasStepsDatabaseModel> = map { race ->
    RaceHasStepsDatabaseModel(
        RaceDatabaseModel(
            race.id, race.title, race.season, race.index,
            OffsetDateTime.parse(race.start), OffsetDateTime.parse(race.end),
            race.timezone, race.latitude, race.longitude, RaceType.valueOf(race.type),
            race.trackName, race.countryCode, race.countryName, race.cityName
        ),
        race.steps.map { step ->
            RaceStepDatabaseModel(
                step.id, step.title, step.subtitle,
                step.start?.let(OffsetDateTime::parse), step.startLocal?.let(OffsetDateTime::parse),
                step.end?.let(OffsetDateTime::parse), step.endLocal?.let(OffsetDateTime::parse),
                StepType.valueOf(step.type), step.index,
                step.weatherCondition, step.weatherIcon, step.weatherRainProbability, step.hasSummary,
                step.channels.orEmpty().map { RaceStepChannelDatabaseModel(it.countryCode, it.channelName, it.channelCode) },
                step.hasTime, step.isNightEvent, race.id
            )
        }
    )
}.toTypedArray()

/** Server standings as rows; a standing is identified by sport, type, year and series. */
fun List<StandingNetworkModel>.toStandingDatabaseModels(): Array<StandingHasEntriesDatabaseModel> = map { standing ->
    val id = listOfNotNull(standing.sport, standing.type, standing.year.toString(), standing.serie).joinToString("_")
    // The id joins the non-null parts with underscores. Sport A, type B, year 9 and no serie give
    // A_B_9, and a serie adds one more segment.
    StandingHasEntriesDatabaseModel(
        StandingDatabaseModel(id, RaceType.valueOf(standing.sport), StandingType.valueOf(standing.type), standing.year, standing.serie),
        standing.entries.map {
            // Every entry starts with id 0, which the entry insert adapter binds through nullif,
            // so the database supplies the key. The standing id built above ties each entry to its
            // parent.
            StandingEntryDatabaseModel(
                0, it.parentName, it.name, it.countryCode, it.color, it.position, it.races, it.points,
                it.diff, it.poles, it.wins, it.podiums, it.fastestLaps, it.hatTricks, id
            )
        }
    )
}.toTypedArray()
