/*
 * Declares standing queries and inserts for Room to implement, and holds loadEntries, which fills
 * a map from standing id to entry list with one IN query per call. Callers create the map with
 * empty lists, pass it in with an open connection, and read the filled lists afterward. Rows for
 * ids outside the map are dropped. Maps with more than 999 keys are split into smaller maps that
 * go through the same method.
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
import androidx.sqlite.SQLiteStatement
import app.domain.RaceType
import app.domain.StandingType
import kotlinx.coroutines.flow.Flow

@Dao
abstract class `StandingEntryLoader`(
  private val __db: RoomDatabase
) {
  internal val __firstAdapter: EntityAdapter = EntityAdapter(2)

  internal val __secondAdapter: EntityAdapter = EntityAdapter(3)

  /**
   * Transaction keeps the standing and entry reads consistent; the Flow emits again when the
   * queried tables change.
   */
  @Transaction
  @Query("SELECT * FROM standingDatabaseModel")
  abstract fun observeStandingsForWidget(): Flow<List<StandingHasEntriesDatabaseModel>>

  /**
   * Returns only the standing with the largest year, or null when none matches.
   */
  @Transaction
  @Query("SELECT * FROM standingDatabaseModel WHERE sport=:sport AND type=:type ORDER BY year DESC LIMIT :size")
  abstract suspend fun loadStandingForWidget(sport: RaceType, type: StandingType, size: Int): StandingHasEntriesDatabaseModel?

  @Query("DELETE FROM standingDatabaseModel")
  abstract suspend fun deleteAll()

  /**
   * REPLACE lets a standing with an existing id overwrite the stored row.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract suspend fun insertStandings(vararg standings: StandingDatabaseModel)

  /**
   * No conflict strategy is given, so Room aborts when an entry id already exists.
   */
  @Insert
  abstract suspend fun insertEntries(vararg entries: StandingEntryDatabaseModel)

  internal fun loadEntries(connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<StandingEntryDatabaseModel>>) {
    if (_map.isEmpty()) {
      return
    }
    // Too many keys for one statement: the map is loaded in smaller parts.
    if (_map.size > 999) {
      // SQLite caps bound parameters per statement, at 999 on older builds, so each part stays
      // within that limit.
      recursiveFetchArrayMap(_map, true) { map: ArrayMap<String, MutableList<StandingEntryDatabaseModel>> ->
        loadEntries(connection, map)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`parentName`,`name`,`countryCode`,`color`,`position`,`races`,`points`,`diff`,`poles`,`wins`,`podiums`,`fastestLaps`,`hatTricks`,`standingId` FROM `StandingEntryDatabaseModel` WHERE `standingId` IN (")
    val _inputSize: Int = _map.size
    // Adds one placeholder per key, e.g. three keys give ?,?,?.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    var _argIndex: Int = 1
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    // Keys bind in map order starting from index 1, matching the placeholders.
    for (item in _map.keys) {
      _stmt.bindText(_argIndex, item)
      _argIndex++
    }
    try {
      val _stmtIndex: Int = getColumnIndex(_stmt, "standingId")
      // Without the column no list is filled; the finally block still closes the statement.
      if (_stmtIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_stmtIndex)
        // A null here means the row's standingId is not a requested key, and the row is skipped.
        val _tmpRelation: MutableList<StandingEntryDatabaseModel>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: StandingEntryDatabaseModel
          val _tmpId: Int
          // Columns are read by position, from 0 for id through 14 for standingId, matching the
          // SELECT list; changing that list means changing these indices.
          _tmpId = _stmt.getLong(0).toInt()
          val _tmpParentName: String?
          if (_stmt.isNull(1)) {
            _tmpParentName = null
          } else {
            _tmpParentName = _stmt.getText(1)
          }
          val _tmpName: String
          _tmpName = _stmt.getText(2)
          val _tmpCountryCode: String?
          if (_stmt.isNull(3)) {
            _tmpCountryCode = null
          } else {
            _tmpCountryCode = _stmt.getText(3)
          }
          val _tmpColor: String?
          if (_stmt.isNull(4)) {
            _tmpColor = null
          } else {
            _tmpColor = _stmt.getText(4)
          }
          val _tmpPosition: Int?
          if (_stmt.isNull(5)) {
            _tmpPosition = null
          } else {
            _tmpPosition = _stmt.getLong(5).toInt()
          }
          val _tmpRaces: Int?
          if (_stmt.isNull(6)) {
            _tmpRaces = null
          } else {
            _tmpRaces = _stmt.getLong(6).toInt()
          }
          val _tmpPoints: Float?
          if (_stmt.isNull(7)) {
            _tmpPoints = null
          } else {
            // Stored REAL values come back as Double and are narrowed to Float.
            _tmpPoints = _stmt.getDouble(7).toFloat()
          }
          val _tmpDiff: Float?
          if (_stmt.isNull(8)) {
            _tmpDiff = null
          } else {
            _tmpDiff = _stmt.getDouble(8).toFloat()
          }
          val _tmpPoles: Int?
          if (_stmt.isNull(9)) {
            _tmpPoles = null
          } else {
            _tmpPoles = _stmt.getLong(9).toInt()
          }
          val _tmpWins: Int?
          if (_stmt.isNull(10)) {
            _tmpWins = null
          } else {
            _tmpWins = _stmt.getLong(10).toInt()
          }
          val _tmpPodiums: Int?
          if (_stmt.isNull(11)) {
            _tmpPodiums = null
          } else {
            _tmpPodiums = _stmt.getLong(11).toInt()
          }
          val _tmpFastestLaps: Int?
          if (_stmt.isNull(12)) {
            _tmpFastestLaps = null
          } else {
            _tmpFastestLaps = _stmt.getLong(12).toInt()
          }
          val _tmpHatTricks: Int?
          if (_stmt.isNull(13)) {
            _tmpHatTricks = null
          } else {
            _tmpHatTricks = _stmt.getLong(13).toInt()
          }
          val _tmpStandingId: String
          _tmpStandingId = _stmt.getText(14)
          _item_1 =
              StandingEntryDatabaseModel(_tmpId,_tmpParentName,_tmpName,_tmpCountryCode,_tmpColor,_tmpPosition,_tmpRaces,_tmpPoints,_tmpDiff,_tmpPoles,_tmpWins,_tmpPodiums,_tmpFastestLaps,_tmpHatTricks,_tmpStandingId)
          // Appends to the list the caller put in the map, which is how the caller receives the
          // entries.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }
}
