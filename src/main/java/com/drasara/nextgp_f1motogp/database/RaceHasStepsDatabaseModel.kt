package com.drasara.nextgp_f1motogp.database

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A race together with its steps, loaded through a Room relation.
 */
data class RaceHasStepsDatabaseModel(
    @Embedded(prefix = "race_")
    val race: RaceDatabaseModel,
    @Relation(
        parentColumn = "id",
        entityColumn = "race_id",
    )
    val raceSteps: List<RaceStepDatabaseModel>
)
