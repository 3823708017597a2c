/*
 * Describes the version 11 schema of the race database to Room. createAllTables builds the four
 * tables, their indexes and the identity row; onOpen turns on foreign keys and starts change
 * tracking on every open; onValidateSchema compares each expected table with what the file
 * actually holds. Races own their steps, and standings own their entries, through foreign keys
 * that cascade on delete. The column lists in createAllTables and onValidateSchema describe the
 * same tables and must change together.
 */
package data

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.drasara.nextgp_f1motogp.database.RaceDatabase_Impl

/**
 * Creates, validates and opens the schema of version 11, the one the migrations reach.
 */
internal class RaceDatabaseOpenHelper(
  private val __db: RaceDatabase_Impl
) : RoomOpenDelegate(11, "587aa02d3c4e94c1076fab553daf40ef", "587aa02d3c4e94c1076fab553daf40ef") {
  public override fun createAllTables(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `RaceDatabaseModel` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `season` TEXT NOT NULL DEFAULT '', `index` TEXT NOT NULL, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `timezone` TEXT, `latitude` REAL, `longitude` REAL, `type` TEXT NOT NULL, `trackName` TEXT, `countryCode` TEXT, `countryName` TEXT, `cityName` TEXT, PRIMARY KEY(`id`))")
    // Each step row points at its race through raceId. ON DELETE CASCADE removes a race's steps
    // along with it, but only while foreign keys are enforced (see onOpen).
    connection.execSQL("CREATE TABLE IF NOT EXISTS `RaceStepDatabaseModel` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT, `start` TEXT, `startLocal` TEXT, `end` TEXT, `endLocal` TEXT, `type` TEXT NOT NULL, `index` INTEGER, `weatherCondition` TEXT, `weatherIcon` TEXT, `weatherRainProbability` REAL, `hasSummary` INTEGER NOT NULL DEFAULT 0, `channels` TEXT NOT NULL DEFAULT '[]', `hasTime` INTEGER NOT NULL DEFAULT 1, `isNightEvent` INTEGER NOT NULL DEFAULT 0, `raceId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`raceId`) REFERENCES `RaceDatabaseModel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    // Serves lookups of steps by raceId, including the cascade's search for a deleted race's
    // steps.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_RaceStepDatabaseModel_raceId` ON `RaceStepDatabaseModel` (`raceId`)")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `StandingDatabaseModel` (`id` TEXT NOT NULL, `sport` TEXT NOT NULL, `type` TEXT NOT NULL, `year` INTEGER NOT NULL, `serie` TEXT, PRIMARY KEY(`id`))")
    // AUTOINCREMENT means an entry id is never reused, even after rows are deleted; entries belong
    // to a standing through standingId and are deleted with it.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `StandingEntryDatabaseModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentName` TEXT, `name` TEXT NOT NULL, `countryCode` TEXT, `color` TEXT, `position` INTEGER, `races` INTEGER, `points` REAL, `diff` REAL, `poles` INTEGER, `wins` INTEGER, `podiums` INTEGER, `fastestLaps` INTEGER, `hatTricks` INTEGER, `standingId` TEXT NOT NULL, FOREIGN KEY(`standingId`) REFERENCES `StandingDatabaseModel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_StandingEntryDatabaseModel_standingId` ON `StandingEntryDatabaseModel` (`standingId`)")
    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    // The hash written into row 42 is the same string given to the constructor; both copies must
    // be changed together.
    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '587aa02d3c4e94c1076fab553daf40ef')")
  }

  public override fun dropAllTables(connection: SQLiteConnection) {
    connection.execSQL("DROP TABLE IF EXISTS `RaceDatabaseModel`")
    connection.execSQL("DROP TABLE IF EXISTS `RaceStepDatabaseModel`")
    connection.execSQL("DROP TABLE IF EXISTS `StandingDatabaseModel`")
    connection.execSQL("DROP TABLE IF EXISTS `StandingEntryDatabaseModel`")
  }

  public override fun onCreate(connection: SQLiteConnection) {
  }

  public override fun onOpen(connection: SQLiteConnection) {
    connection.execSQL("PRAGMA foreign_keys = ON")
    // Starts the change tracking that the loaders' flows rely on to re-run their queries after a
    // write.
    __db.initInvalidationTracker(connection)
  }

  public override fun onPreMigrate(connection: SQLiteConnection) {
    dropFtsSyncTriggers(connection)
  }

  public override fun onPostMigrate(connection: SQLiteConnection) {
  }

  /**
   * Builds the expected TableInfo of each table from the same columns as createAllTables, then
   * reads the actual one from the file. It returns failure for the first table that differs;
   * success carries no message.
   */
  public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
    // Defaults are given as the SQL text of the DEFAULT clause, so season's default is "''", and a
    // column without a default has null.
    val _infoRaceDatabaseModel: TableInfo = TableInfo("RaceDatabaseModel", columns(
        "id", "TEXT", true, 1, null, "title", "TEXT", true, 0, null, "season", "TEXT", true, 0, "''",
        "index", "TEXT", true, 0, null, "start", "TEXT", true, 0, null, "end", "TEXT", true, 0, null,
        "timezone", "TEXT", false, 0, null, "latitude", "REAL", false, 0, null, "longitude", "REAL", false, 0, null,
        "type", "TEXT", true, 0, null, "trackName", "TEXT", false, 0, null, "countryCode", "TEXT", false, 0, null,
        "countryName", "TEXT", false, 0, null, "cityName", "TEXT", false, 0, null), LinkedHashSet(), LinkedHashSet())
    // The foreign key entry lists the parent table, ON DELETE CASCADE, ON UPDATE NO ACTION, then
    // the child and parent columns. Together with the ascending raceId index, it must match the
    // CREATE statement.
    val _infoRaceStepDatabaseModel: TableInfo = TableInfo("RaceStepDatabaseModel", columns(
        "id", "TEXT", true, 1, null, "title", "TEXT", true, 0, null, "subtitle", "TEXT", false, 0, null,
        "start", "TEXT", false, 0, null, "startLocal", "TEXT", false, 0, null, "end", "TEXT", false, 0, null,
        "endLocal", "TEXT", false, 0, null, "type", "TEXT", true, 0, null, "index", "INTEGER", false, 0, null,
        "weatherCondition", "TEXT", false, 0, null, "weatherIcon", "TEXT", false, 0, null,
        "weatherRainProbability", "REAL", false, 0, null, "hasSummary", "INTEGER", true, 0, "0",
        "channels", "TEXT", true, 0, "'[]'", "hasTime", "INTEGER", true, 0, "1", "isNightEvent", "INTEGER", true, 0, "0",
        "raceId", "TEXT", true, 0, null),
        linkedSetOf(TableInfo.ForeignKey("RaceDatabaseModel", "CASCADE", "NO ACTION", listOf("raceId"), listOf("id"))),
        linkedSetOf(TableInfo.Index("index_RaceStepDatabaseModel_raceId", false, listOf("raceId"), listOf("ASC"))))
    val _infoStandingDatabaseModel: TableInfo = TableInfo("StandingDatabaseModel", columns(
        "id", "TEXT", true, 1, null, "sport", "TEXT", true, 0, null, "type", "TEXT", true, 0, null,
        "year", "INTEGER", true, 0, null, "serie", "TEXT", false, 0, null), LinkedHashSet(), LinkedHashSet())
    val _infoStandingEntryDatabaseModel: TableInfo = TableInfo("StandingEntryDatabaseModel", columns(
        "id", "INTEGER", true, 1, null, "parentName", "TEXT", false, 0, null, "name", "TEXT", true, 0, null,
        "countryCode", "TEXT", false, 0, null, "color", "TEXT", false, 0, null, "position", "INTEGER", false, 0, null,
        "races", "INTEGER", false, 0, null, "points", "REAL", false, 0, null, "diff", "REAL", false, 0, null,
        "poles", "INTEGER", false, 0, null, "wins", "INTEGER", false, 0, null, "podiums", "INTEGER", false, 0, null,
        "fastestLaps", "INTEGER", false, 0, null, "hatTricks", "INTEGER", false, 0, null,
        "standingId", "TEXT", true, 0, null),
        linkedSetOf(TableInfo.ForeignKey("StandingDatabaseModel", "CASCADE", "NO ACTION", listOf("standingId"), listOf("id"))),
        linkedSetOf(TableInfo.Index("index_StandingEntryDatabaseModel_standingId", false, listOf("standingId"), listOf("ASC"))))
    // Tables are checked in this fixed order, and the loop stops at the first mismatch, so a file
    // with two wrong tables reports only the earlier one.
    for (_info in listOf(_infoRaceDatabaseModel, _infoRaceStepDatabaseModel, _infoStandingDatabaseModel, _infoStandingEntryDatabaseModel)) {
      val _existing: TableInfo = TableInfo.read(connection, _info.name)
      if (!_info.equals(_existing)) {
        // For a wrong race table, the message starts with "RaceDatabaseModel(RaceDatabaseModel)."
        // and then prints the expected description and the found one.
        return RoomOpenDelegate.ValidationResult(false, _info.name + "(" + _info.name + ").\n Expected:\n" + _info + "\n Found:\n" + _existing)
      }
    }
    return RoomOpenDelegate.ValidationResult(true, null)
  }

  /**
   * Columns as (name, type, notNull, primaryKeyPosition, defaultValue) groups of five.
   */
  private fun columns(vararg spec: Any?): Map<String, TableInfo.Column> {
    val _columns: LinkedHashMap<String, TableInfo.Column> = LinkedHashMap()
    // Walks the specs five at a time, so a length that isn't a multiple of five ends in an index
    // error, and a value of the wrong type fails its cast. For example, ("id", "TEXT", true, 1,
    // null) becomes a not-null TEXT column at key position 1 with no default. The LinkedHashMap
    // keeps the declared column order.
    for (i in spec.indices step 5) {
      _columns.put(spec[i] as String, TableInfo.Column(spec[i] as String, spec[i + 1] as String, spec[i + 2] as Boolean,
          spec[i + 3] as Int, spec[i + 4] as String?, TableInfo.CREATED_FROM_ENTITY))
    }
    return _columns
  }
}
