/*
 * Runs the standing query for one sport and type, largest year first, and returns the first row
 * with its entries, or null when no row matches. The rows are read twice. A first pass puts each
 * returned id into a map with an empty list, and the loader fills all those lists in one batch.
 * After a reset, a second step builds the result from the first row. The statement is closed in
 * the finally block on every path.
 */
package app.race.database

import app.domain.RaceType
import app.domain.StandingType
import androidx.collection.ArrayMap
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

internal class `DatabaseLambda`(
  private val sport: RaceType,
  private val type: StandingType,
  private val `size`: Int,
  private val dao: StandingEntryLoader
) : (SQLiteConnection) -> StandingHasEntriesDatabaseModel? {
  override fun invoke(_connection: SQLiteConnection): StandingHasEntriesDatabaseModel? {
    val _sql: String =
        "SELECT * FROM standingDatabaseModel WHERE sport=? AND type=? ORDER BY year DESC LIMIT ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, sport.name)
      _argIndex = 2
      _stmt.bindText(_argIndex, type.name)
      _argIndex = 3
      // LIMIT takes size, so a size of 0 yields no rows and a null result.
      _stmt.bindLong(_argIndex, size.toLong())
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfSport: Int = getColumnIndexOrThrow(_stmt, "sport")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
      val _columnIndexOfSerie: Int = getColumnIndexOrThrow(_stmt, "serie")
      val _collectionEntries: ArrayMap<String, MutableList<StandingEntryDatabaseModel>> =
          ArrayMap<String, MutableList<StandingEntryDatabaseModel>>(0)
      // Collect the standing ids first so all their entries load in one query.
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfId)
        _collectionEntries.getOrPut(_tmpKey,  { mutableListOf() })
      }
      // Rewinds the statement so the next step returns the first row again; the bound values are
      // kept.
      _stmt.reset()
      dao.loadEntries(_connection, _collectionEntries)
      val _result: StandingHasEntriesDatabaseModel?
      if (_stmt.step()) {
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpSport: RaceType
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfSport)
        // valueOf throws if the stored text is not a constant name; rows written with the enum's
        // name match.
        _tmpSport = RaceType.valueOf(_tmp)
        val _tmpType: StandingType
        val _tmp_1: String
        _tmp_1 = _stmt.getText(_columnIndexOfType)
        _tmpType = StandingType.valueOf(_tmp_1)
        val _tmpYear: Int
        _tmpYear = _stmt.getLong(_columnIndexOfYear).toInt()
        val _tmpSerie: String?
        if (_stmt.isNull(_columnIndexOfSerie)) {
          _tmpSerie = null
        } else {
          _tmpSerie = _stmt.getText(_columnIndexOfSerie)
        }
        val _tmpStanding: StandingDatabaseModel
        _tmpStanding =
            StandingDatabaseModel(_tmpId,_tmpSport,_tmpType,_tmpYear,_tmpSerie)
        val _tmpEntriesCollection: MutableList<StandingEntryDatabaseModel>
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_columnIndexOfId)
        // getValue cannot miss here, since the first pass put every returned id into the map.
        _tmpEntriesCollection = _collectionEntries.getValue(_tmpKey_1)
        _result =
            StandingHasEntriesDatabaseModel(_tmpStanding,_tmpEntriesCollection)
      } else {
        _result = null
      }
      return _result
    } finally {
      _stmt.close()
    }
  }
}
