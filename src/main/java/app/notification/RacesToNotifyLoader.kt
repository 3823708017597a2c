/*
 * Counts races whose sport is among the types with reminders enabled and that have at least one
 * session with hasTime set and a start after now. A session with a null start never counts.
 */
package app.notification

import android.content.Context
import app.domain.RaceDomainModel
import app.domain.RaceType
import java.time.OffsetDateTime

/** Counts the races of sports with reminders on that still have a timed session to come. */
class RacesToNotifyLoader(private val context: Context) : suspend (List<RaceDomainModel>) -> Int {
    override suspend fun invoke(races: List<RaceDomainModel>): Int {
        val types = RaceType.enabledNotificationValues(context)
        val now = OffsetDateTime.now()
        return races.count { race -> race.type in types && race.steps.any { it.hasTime && it.start?.isAfter(now) == true } }
    }
}
