/*
 * Room DAO for races and their steps. Room generates the abstract queries, and the open methods
 * group several calls into one transaction. Queries marked @Transaction return races with their
 * step lists. loadRaceSteps shows how those steps are read: keys of a map from race id to list are
 * bound into one IN query, and each returned row is decoded and appended to its race's list.
 */
package app.race.database

import androidx.collection.ArrayMap
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.Transaction
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import app.domain.RaceType
import app.domain.StepType
import com.drasara.nextgp_f1motogp.database.RaceStepChannelDatabaseModel
import java.time.LocalDateTime
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

@Dao
abstract class RaceStepLoader(val database: RoomDatabase) {

    val raceStepLoader = EntityAdapter(0)
    val raceStepLoaderAlt = EntityAdapter(1)

    /**
     * A race matches while its end is at or after from, so a race still in progress is included.
     */
    @Transaction
    @Query("SELECT * FROM RaceDatabaseModel WHERE `end` >= :from AND type IN (:types) ORDER BY `end` ASC")
    abstract fun getRacesWithStepsFlow(from: LocalDateTime, types: Array<RaceType>): Flow<List<RaceHasStepsDatabaseModel>>

    @Transaction
    @Query("SELECT * FROM RaceDatabaseModel WHERE `end` >= :now AND type IN (:types) ORDER BY `end` ASC LIMIT :limit")
    abstract suspend fun findNextRacesWithSteps(types: Array<RaceType>, now: LocalDateTime, limit: Int): List<RaceHasStepsDatabaseModel>

    /**
     * The lower-case table name still matches, because SQLite table names are not case-sensitive.
     */
    @Transaction
    @Query("SELECT * FROM raceDatabaseModel WHERE id=:id")
    abstract suspend fun findRaceById(id: String): RaceHasStepsDatabaseModel?

    @Transaction
    @Query("SELECT * FROM RaceDatabaseModel WHERE start >= :from AND type IN (:types) ORDER BY start ASC")
    abstract suspend fun getRacesWithStepsToNotify(types: Array<RaceType>, from: LocalDateTime): List<RaceHasStepsDatabaseModel>

    /**
     * When foreign keys are enforced, the steps of the deleted races are removed by the cascade on
     * raceId.
     */
    @Query("DELETE FROM raceDatabaseModel")
    abstract suspend fun deleteAll()

    @Query("DELETE FROM raceDatabaseModel WHERE type=:type")
    abstract suspend fun deleteByType(type: RaceType)

    @Transaction
    open suspend fun deleteByTypes(types: List<RaceType>) {
        types.forEach { deleteByType(it) }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRaceAndStep(vararg races: RaceDatabaseModel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRaceStep(step: RaceStepDatabaseModel)

    /**
     * Inserts the races, then each of their steps linked to its race.
     */
    @Transaction
    open suspend fun insert(vararg races: RaceHasStepsDatabaseModel) {
        // Races go in first so that every step's raceId points at an existing race when the
        // foreign key is checked.
        insertRaceAndStep(*races.map { it.race }.toTypedArray())
        for (race in races) {
            for (step in race.raceSteps) {
                // Whatever raceId the step carried is overwritten with its parent's id.
                step.raceId = race.race.id
                insertRaceStep(step)
            }
        }
    }

    /**
     * The map's keys are race ids. Steps found for a key are appended to its list, and rows for
     * ids that are not in the map are ignored.
     */
    fun loadRaceSteps(connection: SQLiteConnection, map: ArrayMap<String, MutableList<RaceStepDatabaseModel>>) {
        val keySet = map.keys
        if (keySet.isEmpty()) return
        // Large maps are loaded chunk by chunk
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { loadRaceSteps(connection, it) }
            return
        }
        val statement = connection.prepare(StringBuilder().apply {
            append("SELECT `id`,`title`,`subtitle`,`start`,`startLocal`,`end`,`endLocal`,`type`,`index`,`weatherCondition`,`weatherIcon`,`weatherRainProbability`,`hasSummary`,`channels`,`hasTime`,`isNightEvent`,`raceId` FROM `RaceStepDatabaseModel` WHERE `raceId` IN (")
            // One placeholder is added per key, and they are bound in key order from index 1,
            // because SQLite parameter numbers start at 1.
            appendPlaceholders(this, keySet.size)
            append(")")
        }.toString())
        val iterator = keySet.iterator()
        var index = 1
        while (iterator.hasNext()) {
            statement.bindText(index, iterator.next())
            index++
        }
        try {
            val raceIdIndex = getColumnIndex(statement, "raceId")
            // Without a raceId column nothing can be matched, so the method returns with the map
            // unchanged. The finally block still closes the statement.
            if (raceIdIndex == -1) return
            while (statement.step()) {
                val raceId = statement.getText(raceIdIndex)
                val steps = map.get(raceId) ?: continue
                val stepId = statement.getText(0)
                val title = statement.getText(1)
                val subtitle = if (statement.isNull(2)) null else statement.getText(2)
                val startStr = if (statement.isNull(3)) null else statement.getText(3)
                // The stored text is parsed as an ISO offset date-time. Malformed text throws
                // DateTimeParseException and ends the whole load.
                val start = if (startStr == null) null else OffsetDateTime.parse(startStr)
                val startLocalStr = if (statement.isNull(4)) null else statement.getText(4)
                val startLocal = if (startLocalStr == null) null else OffsetDateTime.parse(startLocalStr)
                val endStr = if (statement.isNull(5)) null else statement.getText(5)
                val end = if (endStr == null) null else OffsetDateTime.parse(endStr)
                val endLocalStr = if (statement.isNull(6)) null else statement.getText(6)
                val endLocal = if (endLocalStr == null) null else OffsetDateTime.parse(endLocalStr)
                val typeStr = statement.getText(7)
                // valueOf throws IllegalArgumentException if the stored name is not a StepType
                // constant.
                val type = StepType.valueOf(typeStr)
                val index2 = if (statement.isNull(8)) null else statement.getLong(8).toInt()
                val weatherCx = if (statement.isNull(9)) null else statement.getText(9)
                val weatherIcon = if (statement.isNull(10)) null else statement.getText(10)
                // The REAL column is read as a double and narrowed to the model's Float.
                val rainProb = if (statement.isNull(11)) null else statement.getDouble(11).toFloat()
                // Booleans are stored as integers, and any value other than 0 reads as true.
                val hasSummary = statement.getLong(12).toInt() != 0
                val channelsStr = statement.getText(13)
                // The column holds a JSON array of channel entries. '[]' yields an empty list, and
                // an entry that lacks a field fails the decode.
                val channels = Json.decodeFromString(ListSerializer(RaceStepChannelDatabaseModel.serializer()), channelsStr)
                val hasTime = statement.getLong(14).toInt() != 0
                val isNightEvent = statement.getLong(15).toInt() != 0
                val raceIdResult = statement.getText(16)
                steps.add(
                    RaceStepDatabaseModel(
                        id = stepId,
                        title = title,
                        subtitle = subtitle,
                        start = start,
                        startLocal = startLocal,
                        end = end,
                        endLocal = endLocal,
                        type = type,
                        index = index2,
                        weatherCondition = weatherCx,
                        weatherIcon = weatherIcon,
                        weatherRainProbability = rainProb,
                        hasSummary = hasSummary,
                        channels = channels,
                        hasTime = hasTime,
                        isNightEvent = isNightEvent,
                        raceId = raceIdResult
                    )
                )
            }
        } finally {
            // The statement is closed on every path out of the try, including the early return and
            // any parse error.
            statement.close()
        }
    }
}
