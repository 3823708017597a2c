/*
 * Applies one schema step to the race database, picked by schemaVersion and not by the start and
 * end versions Room gets. Each branch only adds columns, or rebuilds a table by copying its rows
 * into a new table and renaming it. Room calls migrate once for each Migration on its path, so
 * each instance must be registered with the version pair its branch belongs to.
 */
package app.race.database

import androidx.room.migration.Migration
import androidx.room.util.foreignKeyCheck
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

// schemaVersion picks which of the migrations below is run
class RaceDatabaseMigration(startVersion: Int, endVersion: Int, val schemaVersion: Int) :
    Migration(startVersion, endVersion) {

    override fun migrate(connection: SQLiteConnection) {
        when (schemaVersion) {
            // An existing step row gets 0 here, so it reads back as false in the loader.
            0 -> connection.execSQL("ALTER TABLE `RaceStepDatabaseModel` ADD COLUMN `hasSummary` INTEGER NOT NULL DEFAULT 0")
            1 -> {
                // SQLite's ALTER TABLE cannot add a foreign key, so the table is rebuilt with the
                // raceId key that cascades deletes from its race.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_RaceStepDatabaseModel` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `start` TEXT, `end` TEXT, `type` TEXT NOT NULL, `index` INTEGER, `raceId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`raceId`) REFERENCES `RaceDatabaseModel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("INSERT INTO `_new_RaceStepDatabaseModel` (`id`,`title`,`start`,`end`,`type`,`index`,`raceId`) SELECT `id`,`title`,`start`,`end`,`type`,`index`,`raceId` FROM `RaceStepDatabaseModel`")
                connection.execSQL("DROP TABLE `RaceStepDatabaseModel`")
                connection.execSQL("ALTER TABLE `_new_RaceStepDatabaseModel` RENAME TO `RaceStepDatabaseModel`")
                // Dropping the old table also dropped its indexes, so the raceId index is made
                // again on the renamed table.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_RaceStepDatabaseModel_raceId` ON `RaceStepDatabaseModel` (`raceId`)")
                // Any row returned by PRAGMA foreign_key_check is a copied step whose raceId has no
                // race; the migration then aborts with an SQLiteException.
                foreignKeyCheck(connection, "RaceStepDatabaseModel")
            }
            2 -> {
                connection.execSQL("ALTER TABLE `RaceDatabaseModel` ADD COLUMN `timezone` TEXT DEFAULT NULL")
                connection.execSQL("ALTER TABLE `RaceDatabaseModel` ADD COLUMN `latitude` REAL DEFAULT NULL")
                connection.execSQL("ALTER TABLE `RaceDatabaseModel` ADD COLUMN `longitude` REAL DEFAULT NULL")
                connection.execSQL("ALTER TABLE `RaceStepDatabaseModel` ADD COLUMN `startLocal` TEXT DEFAULT NULL")
                connection.execSQL("ALTER TABLE `RaceStepDatabaseModel` ADD COLUMN `endLocal` TEXT DEFAULT NULL")
                connection.execSQL("ALTER TABLE `RaceStepDatabaseModel` ADD COLUMN `weatherCondition` TEXT DEFAULT NULL")
                connection.execSQL("ALTER TABLE `RaceStepDatabaseModel` ADD COLUMN `weatherIcon` TEXT DEFAULT NULL")
                // Existing steps take hasTime 1 and isNightEvent 0, so older rows count as timed
                // day events.
                connection.execSQL("ALTER TABLE `RaceStepDatabaseModel` ADD COLUMN `hasTime` INTEGER NOT NULL DEFAULT 1")
                connection.execSQL("ALTER TABLE `RaceStepDatabaseModel` ADD COLUMN `isNightEvent` INTEGER NOT NULL DEFAULT 0")
            }
            3 -> {
                connection.execSQL("ALTER TABLE `RaceStepDatabaseModel` ADD COLUMN `weatherRainProbability` REAL DEFAULT NULL")
                // A new NOT NULL column needs a non-null default in SQLite. The default '[]' is an
                // empty JSON array, which the step loader decodes to an empty channel list.
                connection.execSQL("ALTER TABLE `RaceStepDatabaseModel` ADD COLUMN `channels` TEXT NOT NULL DEFAULT '[]'")
            }
            4 -> {
                // Only the thirteen columns listed are copied into the new table. Any other column
                // of the old RaceDatabaseModel is not carried over.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_RaceDatabaseModel` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `index` TEXT NOT NULL, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `timezone` TEXT, `latitude` REAL, `longitude` REAL, `type` TEXT NOT NULL, `trackName` TEXT, `countryCode` TEXT, `countryName` TEXT, `cityName` TEXT, PRIMARY KEY(`id`))")
                connection.execSQL("INSERT INTO `_new_RaceDatabaseModel` (`id`,`title`,`index`,`start`,`end`,`timezone`,`latitude`,`longitude`,`type`,`trackName`,`countryCode`,`countryName`,`cityName`) SELECT `id`,`title`,`index`,`start`,`end`,`timezone`,`latitude`,`longitude`,`type`,`trackName`,`countryCode`,`countryName`,`cityName` FROM `RaceDatabaseModel`")
                // The drop comes after the copy, because the rows are read from the old table by
                // the INSERT … SELECT.
                connection.execSQL("DROP TABLE `RaceDatabaseModel`")
                connection.execSQL("ALTER TABLE `_new_RaceDatabaseModel` RENAME TO `RaceDatabaseModel`")
            }
            5 -> {
                connection.execSQL("ALTER TABLE `RaceStepDatabaseModel` ADD COLUMN `subtitle` TEXT DEFAULT NULL")
            }
            6 -> {
                // Standing entries point at their standing through standingId, and deleting a
                // standing cascades to its entries.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `StandingDatabaseModel` (`id` TEXT NOT NULL, `sport` TEXT NOT NULL, `type` TEXT NOT NULL, `year` INTEGER NOT NULL, `serie` TEXT, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `StandingEntryDatabaseModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentName` TEXT, `name` TEXT NOT NULL, `countryCode` TEXT, `position` INTEGER, `races` INTEGER, `points` REAL, `poles` INTEGER, `wins` INTEGER, `podiums` INTEGER, `fastestLaps` INTEGER, `hatTricks` INTEGER, `standingId` TEXT NOT NULL, FOREIGN KEY(`standingId`) REFERENCES `StandingDatabaseModel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_StandingEntryDatabaseModel_standingId` ON `StandingEntryDatabaseModel` (`standingId`)")
            }
            // Version 7 brings no schema change here. The branch exists only so that this schema
            // version does not fall into else.
            7 -> {}
            8 -> {
                connection.execSQL("ALTER TABLE `StandingEntryDatabaseModel` ADD COLUMN `color` TEXT DEFAULT NULL")
                connection.execSQL("ALTER TABLE `StandingEntryDatabaseModel` ADD COLUMN `diff` REAL DEFAULT NULL")
            }
            else -> {
                // Any schemaVersion outside 0 to 8, negatives included, lands here. The default
                // matches the defaultValue that RaceDatabaseModel declares for season.
                connection.execSQL("ALTER TABLE `RaceDatabaseModel` ADD COLUMN `season` TEXT NOT NULL DEFAULT ''")
            }
        }
    }
}
