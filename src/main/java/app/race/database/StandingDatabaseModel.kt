/*
 * Room entity for one standings table, keyed by id and filtered by sport, type and year.
 */
package app.race.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.domain.RaceType
import app.domain.StandingType

@Entity
data class StandingDatabaseModel(
    @PrimaryKey val id: String,
    val sport: RaceType,
    val type: StandingType,
    val year: Int,
    val serie: String?
)
