/*
 * Room fills raceSteps with every step row whose raceId equals the race's id.
 */
package app.race.database

import androidx.room.Embedded
import androidx.room.Relation

data class RaceHasStepsDatabaseModel(
    @Embedded val race: RaceDatabaseModel,
    @Relation(parentColumn = "id", entityColumn = "raceId")
    val raceSteps: List<RaceStepDatabaseModel>
)
