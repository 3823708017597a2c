package app.race.database

import app.domain.RaceType
import app.domain.StandingType
import mj.g_2
import app.callbacks.j_2
import q7.a_2
import q7.c_2
import t.e_2

/**
 * Loads the newest standing for a sport and type, together with its entries. size caps the rows
 * fetched, but only the first row becomes the result.
 */
internal class `DatabaseLambda`(
  private val sport: RaceType,
  private val type: StandingType,
  private val `size`: Int,
  private val dao: StandingEntryLoader
) : j_2<a_2, StandingHasEntriesDatabaseModel?> {
  override fun invoke(_connection: a_2): StandingHasEntriesDatabaseModel? {
    val _sql: String =
        "SELECT * FROM standingDatabaseModel WHERE sport=? AND type=? ORDER BY year DESC LIMIT ?"
    val _stmt: c_2 = _connection.t0(_sql)
    try {
      var _argIndex: Int = 1
      // Arguments bind in placeholder order (sport, type, limit), and the enums are stored by
      // name.
      _stmt.E(_argIndex, sport.name)
      _argIndex = 2
      _stmt.E(_argIndex, type.name)
      _argIndex = 3
      _stmt.j(_argIndex, size.toLong())
      val _columnIndexOfId: Int = g_2.u(_stmt, "id")
      val _columnIndexOfSport: Int = g_2.u(_stmt, "sport")
      val _columnIndexOfType: Int = g_2.u(_stmt, "type")
      val _columnIndexOfYear: Int = g_2.u(_stmt, "year")
      val _columnIndexOfSerie: Int = g_2.u(_stmt, "serie")
      val _collectionEntries: e_2<String, MutableList<StandingEntryDatabaseModel>> =
          e_2<String, MutableList<StandingEntryDatabaseModel>>(0)
      // Collect the standing ids first so all their entries load in one query.
      while (_stmt.o0()) {
        val _tmpKey: String
        _tmpKey = _stmt.W(_columnIndexOfId)
        _collectionEntries.getOrPut(_tmpKey,  { mutableListOf() })
      }
      // Rewinds the statement so the rows can be read again after the id pass. Without this, the
      // read below would find no row.
      _stmt.reset()
      dao.loadEntries(_connection, _collectionEntries)
      val _result: StandingHasEntriesDatabaseModel?
      if (_stmt.o0()) {
        val _tmpId: String
        _tmpId = _stmt.W(_columnIndexOfId)
        val _tmpSport: RaceType
        val _tmp: String
        _tmp = _stmt.W(_columnIndexOfSport)
        // Throws if the stored text matches no RaceType constant. The same holds for StandingType
        // below.
        _tmpSport = RaceType.valueOf(_tmp)
        val _tmpType: StandingType
        val _tmp_1: String
        _tmp_1 = _stmt.W(_columnIndexOfType)
        _tmpType = StandingType.valueOf(_tmp_1)
        val _tmpYear: Int
        _tmpYear = _stmt.getLong(_columnIndexOfYear).toInt()
        val _tmpSerie: String?
        if (_stmt.isNull(_columnIndexOfSerie)) {
          _tmpSerie = null
        } else {
          _tmpSerie = _stmt.W(_columnIndexOfSerie)
        }
        val _tmpStanding: StandingDatabaseModel
        _tmpStanding =
            StandingDatabaseModel(_tmpId,_tmpSport,_tmpType,_tmpYear,_tmpSerie)
        val _tmpEntriesCollection: MutableList<StandingEntryDatabaseModel>
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.W(_columnIndexOfId)
        // getValue cannot fail here, because the first pass put every id into the map. An id with
        // no entries keeps an empty list.
        _tmpEntriesCollection = _collectionEntries.getValue(_tmpKey_1)
        _result =
            StandingHasEntriesDatabaseModel(_tmpStanding,_tmpEntriesCollection)
      } else {
        // Null when no standing matches, or when size is zero.
        _result = null
      }
      return _result
    } finally {
      _stmt.close()
    }
  }
}
