/*
 * Moves the race database from schema 3 to 4 by adding two step columns. Existing steps get a NULL
 * rain probability and channels set to the text '[]'.
 */
package com.drasara.nextgp_f1motogp.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
class RaceDatabase_AutoMigration_3_4_Impl extends Migration {
  public RaceDatabase_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `RaceStepDatabaseModel` ADD COLUMN `weatherRainProbability` REAL DEFAULT NULL");
    db.execSQL("ALTER TABLE `RaceStepDatabaseModel` ADD COLUMN `channels` TEXT NOT NULL DEFAULT '[]'");
  }
}
