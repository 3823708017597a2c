/*
 * Moves the race database from schema 1 to 2 by rebuilding the step table, because SQLite cannot
 * add a foreign key to an existing table. A new table with a raceId foreign key that cascades
 * deletes is created, the rows are copied into it, the old table is dropped and the new one is
 * renamed.
 */
package com.drasara.nextgp_f1motogp.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
class RaceDatabase_AutoMigration_1_2_Impl extends Migration {
  public RaceDatabase_AutoMigration_1_2_Impl() {
    super(1, 2);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_RaceStepDatabaseModel` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `start` TEXT, `end` TEXT, `type` TEXT NOT NULL, `index` INTEGER, `raceId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`raceId`) REFERENCES `RaceDatabaseModel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("INSERT INTO `_new_RaceStepDatabaseModel` (`raceId`,`start`,`index`,`end`,`id`,`title`,`type`) SELECT `raceId`,`start`,`index`,`end`,`id`,`title`,`type` FROM `RaceStepDatabaseModel`");
    db.execSQL("DROP TABLE `RaceStepDatabaseModel`");
    db.execSQL("ALTER TABLE `_new_RaceStepDatabaseModel` RENAME TO `RaceStepDatabaseModel`");
    // Dropping the old table also dropped its index, so the raceId index is built again.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_RaceStepDatabaseModel_raceId` ON `RaceStepDatabaseModel` (`raceId`)");
    DBUtil.foreignKeyCheck(db, "RaceStepDatabaseModel");
  }
}
