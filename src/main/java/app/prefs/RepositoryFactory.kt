/*
 * Builds a new RaceDataSync from a Context on each invocation.
 */
package app.prefs

import android.content.Context

internal object RepositoryFactory: (Context) -> RaceDataSync {
    override fun invoke(context: Context): RaceDataSync = RaceDataSync(context)
}
