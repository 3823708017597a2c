/*
 * Reads and writes races together with their steps. Each query builds its SQL with one placeholder
 * per requested race type, binds the cutoff time first and the type names after it, then hands the
 * statement to __readRaces, which pairs each matching race with its steps. Reads run as read-only
 * transactions, so race rows and step rows come from one consistent view. Writes that span several
 * statements go through performInTransactionSuspending, so they commit together.
 */
package data

import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.domain.RaceType
import app.race.database.DatabaseRowDeleter
import app.race.database.RaceDatabaseModel
import app.race.database.RaceHasStepsDatabaseModel
import app.race.database.RaceStepDatabaseModel
import app.race.database.RaceStepLoader
import com.drasara.nextgp_f1motogp.database.LocalDateTimeConverter
import com.drasara.nextgp_f1motogp.database.OffsetDateTimeConverter
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class RaceStepLoader_Impl(
  __db: RoomDatabase,
) : RaceStepLoader(__db) {
  private val __db: RoomDatabase = __db

  /**
   * Emits a new list each time either table changes, holding the races whose end is at or after
   * from, earliest end first.
   */
  public override fun getRacesWithStepsFlow(from: LocalDateTime, types: Array<RaceType>): Flow<List<RaceHasStepsDatabaseModel>> {
    // With two types this becomes "... type IN (?,?) ORDER BY `end` ASC"; with no types the list
    // is empty, and SQLite matches no row.
    val _sql: String = __inQuery("SELECT * FROM RaceDatabaseModel WHERE `end` >= ? AND type IN (", types.size, ") ORDER BY `end` ASC")
    return createFlow(__db, true, arrayOf("RaceStepDatabaseModel", "RaceDatabaseModel")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The cutoff is bound as the text LocalDateTimeConverter produces, and compared with the
        // TEXT column `end` as text; the converter's nullable result is asserted non-null.
        _stmt.bindText(1, LocalDateTimeConverter.toDateString(from)!!)
        __bindTypes(_stmt, 2, types)
        __readRaces(_connection, _stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findNextRacesWithSteps(types: Array<RaceType>, now: LocalDateTime, limit: Int): List<RaceHasStepsDatabaseModel> {
    val _sql: String = __inQuery("SELECT * FROM RaceDatabaseModel WHERE `end` >= ? AND type IN (", types.size, ") ORDER BY `end` ASC LIMIT ?")
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, LocalDateTimeConverter.toDateString(now)!!)
        __bindTypes(_stmt, 2, types)
        // The limit is the last placeholder: with the cutoff at 1 and, say, three types at 2 to 4,
        // it binds at 2 + 3 = 5.
        _stmt.bindLong(2 + types.size, limit.toLong())
        __readRaces(_connection, _stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findRaceById(id: String): RaceHasStepsDatabaseModel? {
    val _sql: String = "SELECT * FROM raceDatabaseModel WHERE id=?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, id)
        // id is the primary key, so at most one race comes back; when none matches, the result is
        // null.
        __readRaces(_connection, _stmt).firstOrNull()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getRacesWithStepsToNotify(types: Array<RaceType>, from: LocalDateTime): List<RaceHasStepsDatabaseModel> {
    // Unlike the other queries, this one filters and orders by start, so a race that began before
    // from is left out even if it hasn't ended.
    val _sql: String = __inQuery("SELECT * FROM RaceDatabaseModel WHERE start >= ? AND type IN (", types.size, ") ORDER BY start ASC")
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, LocalDateTimeConverter.toDateString(from)!!)
        __bindTypes(_stmt, 2, types)
        __readRaces(_connection, _stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM raceDatabaseModel"
    // Deleting races also deletes their steps through the cascading foreign key.
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteByType(type: RaceType) {
    // The delete for one type runs as a DatabaseRowDeleter built from that type, on a write
    // connection inside a transaction.
    performSuspending(__db, false, true, DatabaseRowDeleter(type, 0))
  }

  /**
   * super.deleteByTypes runs inside one transaction, so the deletes for all listed types are
   * committed together or not at all.
   */
  public override suspend fun deleteByTypes(types: List<RaceType>): Unit = performInTransactionSuspending(__db) {
    super.deleteByTypes(types)
  }

  public override suspend fun insertRaceAndStep(vararg races: RaceDatabaseModel): Unit = performSuspending(__db, false, true) { _connection ->
    raceStepLoader.insert(_connection, races)
  }

  public override suspend fun insertRaceStep(step: RaceStepDatabaseModel): Unit = performSuspending(__db, false, true) { _connection ->
    raceStepLoaderAlt.insert(_connection, step)
  }

  /**
   * The same holds for super.insert: a failure part way leaves none of the given races written.
   */
  public override suspend fun insert(vararg races: RaceHasStepsDatabaseModel): Unit = performInTransactionSuspending(__db) {
    super.insert(*races)
  }

  private fun __inQuery(head: String, count: Int, tail: String): String {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append(head)
    appendPlaceholders(_stringBuilder, count)
    _stringBuilder.append(tail)
    return _stringBuilder.toString()
  }

  /**
   * Binds each type's enum name, the same text __readRaces turns back into a RaceType with
   * valueOf; first is the index of the first type placeholder.
   */
  private fun __bindTypes(_stmt: SQLiteStatement, first: Int, types: Array<RaceType>) {
    var _argIndex: Int = first
    for (_item in types) {
      _stmt.bindText(_argIndex, _item.name)
      _argIndex++
    }
  }

  /**
   * Reads every race row of the statement with its steps: a first pass collects the ids, the steps
   * are loaded for them, then the statement is rewound and the rows are built.
   */
  private fun __readRaces(_connection: SQLiteConnection, _stmt: SQLiteStatement): List<RaceHasStepsDatabaseModel> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
    val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
    val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
    val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
    val _columnIndexOfEnd: Int = getColumnIndexOrThrow(_stmt, "end")
    val _columnIndexOfTimezone: Int = getColumnIndexOrThrow(_stmt, "timezone")
    val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
    val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
    val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
    val _columnIndexOfTrackName: Int = getColumnIndexOrThrow(_stmt, "trackName")
    val _columnIndexOfCountryCode: Int = getColumnIndexOrThrow(_stmt, "countryCode")
    val _columnIndexOfCountryName: Int = getColumnIndexOrThrow(_stmt, "countryName")
    val _columnIndexOfCityName: Int = getColumnIndexOrThrow(_stmt, "cityName")
    val _collectionRaceSteps: ArrayMap<String, MutableList<RaceStepDatabaseModel>> = ArrayMap<String, MutableList<RaceStepDatabaseModel>>()
    while (_stmt.step()) {
      // Every race id gets an empty list up front, so a race without steps still gets a list and
      // the getValue below never misses; a repeated id shares one list.
      _collectionRaceSteps.getOrPut(_stmt.getText(_columnIndexOfId)) { mutableListOf() }
    }
    // Rewinds the statement for the second pass; its bound arguments stay in place, so the same
    // rows come back.
    _stmt.reset()
    // Fills the lists in the map with the steps of those races before any race model is built.
    loadRaceSteps(_connection, _collectionRaceSteps)
    val _result: MutableList<RaceHasStepsDatabaseModel> = mutableListOf()
    while (_stmt.step()) {
      // start and end are NOT NULL in the schema; a value the converter turns into null ends the
      // read with an IllegalStateException.
      val _tmpStart = OffsetDateTimeConverter.toDate(_stmt.getText(_columnIndexOfStart))
          ?: error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
      val _tmpEnd = OffsetDateTimeConverter.toDate(_stmt.getText(_columnIndexOfEnd))
          ?: error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
      // Latitude and longitude are stored as REAL and narrowed to Float; a type name that no
      // RaceType carries makes valueOf throw.
      val _tmpRace: RaceDatabaseModel = RaceDatabaseModel(
          _stmt.getText(_columnIndexOfId),
          _stmt.getText(_columnIndexOfTitle),
          _stmt.getText(_columnIndexOfSeason),
          _stmt.getText(_columnIndexOfIndex),
          _tmpStart,
          _tmpEnd,
          if (_stmt.isNull(_columnIndexOfTimezone)) null else _stmt.getText(_columnIndexOfTimezone),
          if (_stmt.isNull(_columnIndexOfLatitude)) null else _stmt.getDouble(_columnIndexOfLatitude).toFloat(),
          if (_stmt.isNull(_columnIndexOfLongitude)) null else _stmt.getDouble(_columnIndexOfLongitude).toFloat(),
          RaceType.valueOf(_stmt.getText(_columnIndexOfType)),
          if (_stmt.isNull(_columnIndexOfTrackName)) null else _stmt.getText(_columnIndexOfTrackName),
          if (_stmt.isNull(_columnIndexOfCountryCode)) null else _stmt.getText(_columnIndexOfCountryCode),
          if (_stmt.isNull(_columnIndexOfCountryName)) null else _stmt.getText(_columnIndexOfCountryName),
          if (_stmt.isNull(_columnIndexOfCityName)) null else _stmt.getText(_columnIndexOfCityName))
      _result.add(RaceHasStepsDatabaseModel(_tmpRace, _collectionRaceSteps.getValue(_tmpRace.id)))
    }
    return _result
  }
}
