/*
 * Deletes the rows of one table whose type or sport column equals the name of kind, on a
 * connection that arrives as Any. The class is itself a function from connection to result, so it
 * can be passed where a callback is expected.
 */
package app.race.database

import app.domain.RaceType
import androidx.sqlite.SQLiteConnection

// caseId 0 clears the races of the given type, any other value clears the standings of that sport
class DatabaseRowDeleter(
    val kind: RaceType,
    val caseId: Int
) : (Any) -> Any? {

    override fun invoke(connection: Any): Any? {
        // Both branches cast the argument, so anything but a SQLiteConnection fails with
        // ClassCastException. The finally block closes the statement even when step throws.
        when (caseId) {
            0 -> {
                val conn = connection as SQLiteConnection
                val statement = conn.prepare("DELETE FROM raceDatabaseModel WHERE type=?")
                try {
                    statement.bindText(1, kind.name)
                    statement.step()
                } finally {
                    statement.close()
                }
            }
            else -> {
                val conn = connection as SQLiteConnection
                val statement = conn.prepare("DELETE FROM standingDatabaseModel WHERE sport=?")
                try {
                    statement.bindText(1, kind.name)
                    statement.step()
                } finally {
                    statement.close()
                }
            }
        }
        return Unit
    }
}
