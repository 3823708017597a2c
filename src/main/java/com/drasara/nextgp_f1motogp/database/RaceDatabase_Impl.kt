/*
 * Supplies the concrete database behind RaceDatabase. It names the four tables for change tracking
 * and for clearing, builds the ten version-step migrations, and creates each loader lazily the
 * first time it is asked for. Room calls createOpenDelegate, createInvalidationTracker and
 * createAutoMigrations while opening the database, and app code reaches the loaders through
 * raceDao and standingDao.
 */
package com.drasara.nextgp_f1motogp.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.race.database.RaceDatabaseMigration
import data.RaceDatabaseOpenHelper
import app.race.database.RaceStepLoader
import data.RaceStepLoader_Impl
import app.race.database.StandingEntryLoader
import data.StandingEntryLoader_Impl
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class RaceDatabase_Impl : RaceDatabase() {
  /**
   * Kotlin's lazy builds each loader once, on the first raceDao() or standingDao() call, and then
   * reuses it; the default lazy mode is synchronized, so two threads calling at the same time
   * still share one loader.
   */
  public val _raceDao: Lazy<RaceStepLoader> = lazy {
    RaceStepLoader_Impl(this)
  }

  public val _standingDao: Lazy<StandingEntryLoader> = lazy {
    StandingEntryLoader_Impl(this)
  }

  public override fun createOpenDelegate(): RoomOpenDelegate = RaceDatabaseOpenHelper(this)

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: LinkedHashMap<String, String> = LinkedHashMap()
    val _viewTables: LinkedHashMap<String, Set<String>> = LinkedHashMap()
    // These table names must match the entity tables so that writes to any of them notify
    // observers; the empty maps mean there are no shadow or view tables to follow.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "RaceDatabaseModel", "RaceStepDatabaseModel", "StandingDatabaseModel", "StandingEntryDatabaseModel")
  }

  public override fun clearAllTables() {
    super.performClear(true, "RaceDatabaseModel", "RaceStepDatabaseModel", "StandingDatabaseModel", "StandingEntryDatabaseModel")
  }

  internal fun initInvalidationTracker(connection: SQLiteConnection) {
    internalInitInvalidationTracker(connection)
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    // Each loader class maps to an empty list, which means neither needs a type converter to be
    // supplied when the database is built.
    _typeConvertersMap.put(RaceStepLoader::class, emptyList())
    _typeConvertersMap.put(StandingEntryLoader::class, emptyList())
    return _typeConvertersMap
  }

  /**
   * Empty because none of the migrations built in createAutoMigrations take a spec object;
   * createAutoMigrations never reads autoMigrationSpecs.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = LinkedHashSet()

  /**
   * There is one migration for each version step, from 1→2 up to 10→11, matching the
   * autoMigrations list declared on RaceDatabase, and Room chains them to reach version 11.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val autoMigrations: MutableList<Migration> = ArrayList()
    autoMigrations.add(RaceDatabaseMigration(1, 2, 1))
    autoMigrations.add(RaceDatabaseMigration(2, 3, 2))
    autoMigrations.add(RaceDatabaseMigration(3, 4, 3))
    autoMigrations.add(RaceDatabaseMigration(4, 5, 4))
    autoMigrations.add(RaceDatabaseMigration(5, 6, 5))
    autoMigrations.add(RaceDatabaseMigration(6, 7, 6))
    autoMigrations.add(RaceDatabaseMigration(7, 8, 7))
    autoMigrations.add(RaceDatabaseMigration(8, 9, 8))
    autoMigrations.add(RaceDatabaseMigration(9, 10, 9))
    autoMigrations.add(RaceDatabaseMigration(10, 11, 0))
    return autoMigrations
  }

  public override fun raceDao(): RaceStepLoader = _raceDao.value

  public override fun standingDao(): StandingEntryLoader = _standingDao.value
}
