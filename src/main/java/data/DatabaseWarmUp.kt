/*
 * Taking and releasing a reader connection of the shared instance forces the open, with creation
 * or migration, before any query needs it.
 */
package data

import android.content.Context
import androidx.room.useReaderConnection
import com.drasara.nextgp_f1motogp.database.RaceDatabase

/**
 * Opens the database (creating or migrating it) so the first screen finds it ready.
 */
suspend fun warmUpDatabase(context: Context) {
    RaceDatabase.getInstance(context).useReaderConnection { }
}
