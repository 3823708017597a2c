/*
 * Declares the Room database that holds four entity tables at schema version 11 and hands out one
 * shared instance for the process. Callers go through getInstance and then use raceDao or
 * standingDao for queries. A database created at an earlier version is upgraded by running the
 * auto-migrations in a chain.
 */
package com.drasara.nextgp_f1motogp.database

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.race.database.RaceDatabaseModel
import app.race.database.RaceStepDatabaseModel
import app.race.database.RaceStepLoader
import app.race.database.StandingDatabaseModel
import app.race.database.StandingEntryDatabaseModel
import app.race.database.StandingEntryLoader

/**
 * Each AutoMigration covers a single version step, so a database at version 3 is upgraded by
 * running 3→4 and each later step through 10→11. Raising the version therefore needs a matching
 * new entry here.
 */
@Database(
    entities = [RaceDatabaseModel::class, RaceStepDatabaseModel::class, StandingDatabaseModel::class, StandingEntryDatabaseModel::class], version = 11,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3),
        AutoMigration(from = 3, to = 4),
        AutoMigration(from = 4, to = 5),
        AutoMigration(from = 5, to = 6),
        AutoMigration(from = 6, to = 7),
        AutoMigration(from = 7, to = 8),
        AutoMigration(from = 8, to = 9),
        AutoMigration(from = 9, to = 10),
        AutoMigration(from = 10, to = 11)
    ]
)
@TypeConverters(OffsetDateTimeConverter::class, LocalDateTimeConverter::class, RaceStepChannelTypeConverter::class)
abstract class RaceDatabase : RoomDatabase() {

    abstract fun raceDao(): RaceStepLoader

    abstract fun standingDao(): StandingEntryLoader

    companion object {
        @Volatile
        var INSTANCE: RaceDatabase? = null

        fun getInstance(context: Context): RaceDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, RaceDatabase::class.java, "race_database")
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
