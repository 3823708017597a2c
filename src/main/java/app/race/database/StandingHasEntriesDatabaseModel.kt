/*
 * Pairs one standing with its entries; Room fills entries from rows whose standingId equals the
 * standing's id.
 */
package app.race.database

import androidx.room.Embedded
import androidx.room.Relation

data class StandingHasEntriesDatabaseModel(
    @Embedded val standing: StandingDatabaseModel,
    @Relation(parentColumn = "id", entityColumn = "standingId")
    val entries: List<StandingEntryDatabaseModel>
)
