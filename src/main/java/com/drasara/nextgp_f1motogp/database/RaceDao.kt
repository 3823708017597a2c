/*
 * Declares the Room queries that read races with their steps, filtered by time and type, plus
 * replacing inserts and a bulk delete.
 */
package com.drasara.nextgp_f1motogp.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.drasara.nextgp_f1motogp.domain.RaceType
import java.time.LocalDateTime

@Dao
interface RaceDao {
    /**
     * The transaction keeps each race row consistent with its steps, which the relation loads
     * through a separate query.
     */
    @Transaction
    @Query(
        """ SELECT * FROM race_table
            WHERE end >= :fromDate AND type IN (:types)
            ORDER BY end ASC
        """
    )
    /**
     * Room re-runs this query and updates the LiveData whenever the observed tables change.
     */
    fun getRacesWithStepsLiveData(
        fromDate: LocalDateTime,
        vararg types: RaceType
    ): LiveData<List<RaceHasStepsDatabaseModel>>

    @Transaction
    @Query(
        """ SELECT * FROM race_table
            WHERE start >= :fromDate AND type IN (:types)
            ORDER BY start ASC
        """
    )
    /**
     * This is a one-shot variant filtered on start rather than end, so races already under way at
     * fromDate are left out.
     */
    suspend fun getRacesWithStepsToNotify(
        fromDate: LocalDateTime,
        vararg types: RaceType
    ): List<RaceHasStepsDatabaseModel>

    @Transaction
    @Query("SELECT * FROM race_table WHERE id = :id")
    suspend fun getRaceById(id: String): RaceHasStepsDatabaseModel?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRace(vararg race: RaceDatabaseModel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRaceStep(vararg raceStep: RaceStepDatabaseModel)

    @Query("DELETE FROM race_table")
    fun deleteAllRaces()
}
