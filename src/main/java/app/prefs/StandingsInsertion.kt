/*
 * Replaces every stored standing, then stores each standing's entries after setting their foreign
 * key.
 */
package app.prefs

import app.race.database.StandingHasEntriesDatabaseModel
import timber.log.Timber

// Replaces the stored standings and their entries; the caller runs it inside a database transaction.
internal class StandingsInsertion(
    private val owner: RaceDataSync,
    private val standings: Array<StandingHasEntriesDatabaseModel>
) {
    suspend fun run() {
        val database = owner.database
        // Clearing all standings first means standings of types no longer fetched are also
        // dropped.
        database.standingDao().deleteAll()
        database.standingDao().insertStandings(
            *standings.map { it.standing }.toTypedArray()
        )
        Timber.i("Inserted standings")
        standings.forEach { standingHasEntries ->
            val standing = standingHasEntries.standing
            // Copies the parent standing's id onto each of its entries before they are inserted,
            // linking them to that standing.
            standingHasEntries.entries.forEach {
                it.standingId = standing.id
            }
            owner.database.standingDao().insertEntries(
                *standingHasEntries.entries.toTypedArray()
            )
        }
    }
}
