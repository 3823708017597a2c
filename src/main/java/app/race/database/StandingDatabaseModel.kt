package app.race.database

import app.domain.RaceType
import app.domain.StandingType

/**
 * Sport and type are stored as enum names, and serie may be absent.
 */
data class StandingDatabaseModel(
    val id: String,
    val sport: RaceType,
    val type: StandingType,
    val year: Int,
    val serie: String?
)
