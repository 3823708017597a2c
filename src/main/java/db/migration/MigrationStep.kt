/*
 * Describes one schema migration from startVersion to endVersion. A subclass must override one of
 * the two migrate overloads, or the first migration it runs throws.
 */
package db.migration

import af.l
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class MigrationStep(@JvmField val startVersion: Int, @JvmField val endVersion: Int) {
    /**
     * A t7.a_2 connection is unwrapped to its t and passed to the SupportSQLiteDatabase overload;
     * any other connection type throws.
     */
    open fun migrate(connection: SQLiteConnection) {
        if (connection is t7.a_2) {
            migrate(connection.t)
        } else {
            throw l("Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function.", 0)
        }
    }

    open fun migrate(db: SupportSQLiteDatabase) {
        throw l("Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function.", 0)
    }
}
