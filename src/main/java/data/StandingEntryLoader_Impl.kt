/*
 * Reads and writes standings together with their entries. observeStandingsForWidget uses the same
 * two-pass read as the race loader: it collects the standing ids, loads their entries into one
 * list per id, then rewinds and builds each standing with its list. The single widget lookup is
 * delegated to a DatabaseLambda that gets this loader. Inserts and the delete run on a write
 * connection inside a transaction.
 */
package data

import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.domain.RaceType
import app.domain.StandingType
import app.race.database.DatabaseLambda
import app.race.database.StandingDatabaseModel
import app.race.database.StandingEntryDatabaseModel
import app.race.database.StandingEntryLoader
import app.race.database.StandingHasEntriesDatabaseModel
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class StandingEntryLoader_Impl(
  __db: RoomDatabase,
) : StandingEntryLoader(__db) {
  private val __db: RoomDatabase = __db

  /**
   * Re-runs the query and emits every standing with its entries whenever either observed table
   * changes.
   */
  public override fun observeStandingsForWidget(): Flow<List<StandingHasEntriesDatabaseModel>> {
    val _sql: String = "SELECT * FROM standingDatabaseModel"
    return createFlow(__db, true, arrayOf("StandingEntryDatabaseModel", "standingDatabaseModel")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSport: Int = getColumnIndexOrThrow(_stmt, "sport")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
        val _columnIndexOfSerie: Int = getColumnIndexOrThrow(_stmt, "serie")
        val _collectionEntries: ArrayMap<String, MutableList<StandingEntryDatabaseModel>> = ArrayMap<String, MutableList<StandingEntryDatabaseModel>>()
        while (_stmt.step()) {
          // An empty list per id means a standing with no entries still gets a list, and getValue
          // below always finds it.
          _collectionEntries.getOrPut(_stmt.getText(_columnIndexOfId)) { mutableListOf() }
        }
        // Rewinds to the first row, so the standings can be read again once loadEntries has filled
        // the lists.
        _stmt.reset()
        loadEntries(_connection, _collectionEntries)
        val _result: MutableList<StandingHasEntriesDatabaseModel> = mutableListOf()
        while (_stmt.step()) {
          // sport and type are stored as enum names, and a name that matches no constant throws
          // from valueOf; year is read as a 64-bit integer and narrowed to Int.
          val _tmpStanding: StandingDatabaseModel = StandingDatabaseModel(
              _stmt.getText(_columnIndexOfId),
              RaceType.valueOf(_stmt.getText(_columnIndexOfSport)),
              StandingType.valueOf(_stmt.getText(_columnIndexOfType)),
              _stmt.getLong(_columnIndexOfYear).toInt(),
              if (_stmt.isNull(_columnIndexOfSerie)) null else _stmt.getText(_columnIndexOfSerie))
          _result.add(StandingHasEntriesDatabaseModel(_tmpStanding, _collectionEntries.getValue(_tmpStanding.id)))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun loadStandingForWidget(sport: RaceType, type: StandingType, size: Int): StandingHasEntriesDatabaseModel? =
      performSuspending(__db, true, true, DatabaseLambda(sport, type, size, this))

  public override suspend fun deleteAll() {
    // Entries are deleted along with their standings through the cascading foreign key.
    val _sql: String = "DELETE FROM standingDatabaseModel"
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Standings and entries are inserted separately; while foreign keys are enforced, an entry's
   * standingId must name a standing that is already stored.
   */
  public override suspend fun insertStandings(vararg standings: StandingDatabaseModel): Unit = performSuspending(__db, false, true) { _connection ->
    __firstAdapter.insert(_connection, standings)
  }

  public override suspend fun insertEntries(vararg entries: StandingEntryDatabaseModel): Unit = performSuspending(__db, false, true) { _connection ->
    __secondAdapter.insert(_connection, entries)
  }
}
