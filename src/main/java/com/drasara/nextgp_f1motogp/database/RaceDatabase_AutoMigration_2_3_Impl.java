/*
 * Moves the race database from schema 2 to 3 by adding columns only, so existing rows stay where
 * they are. The new text and real columns are nullable and read as NULL on every existing row. The
 * two NOT NULL flag columns need a default, so existing steps get hasTime 1 and isNightEvent 0.
 */
package com.drasara.nextgp_f1motogp.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
class RaceDatabase_AutoMigration_2_3_Impl extends Migration {
  public RaceDatabase_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `RaceStepDatabaseModel` ADD COLUMN `startLocal` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `RaceStepDatabaseModel` ADD COLUMN `weatherIcon` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `RaceStepDatabaseModel` ADD COLUMN `hasTime` INTEGER NOT NULL DEFAULT 1");
    db.execSQL("ALTER TABLE `RaceStepDatabaseModel` ADD COLUMN `isNightEvent` INTEGER NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `RaceStepDatabaseModel` ADD COLUMN `weatherCondition` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `RaceStepDatabaseModel` ADD COLUMN `endLocal` TEXT DEFAULT NULL");
    // Race rows gain a timezone and coordinates, all NULL for races already stored.
    db.execSQL("ALTER TABLE `RaceDatabaseModel` ADD COLUMN `timezone` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `RaceDatabaseModel` ADD COLUMN `latitude` REAL DEFAULT NULL");
    db.execSQL("ALTER TABLE `RaceDatabaseModel` ADD COLUMN `longitude` REAL DEFAULT NULL");
  }
}
