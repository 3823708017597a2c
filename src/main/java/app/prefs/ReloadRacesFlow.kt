/*
 * Serves as the reload step that RaceRepository runs through transformLatest. For each time value,
 * it reads the current settings and the enabled race types. It then emits every domain list from
 * the database flow until it is cancelled.
 */
package app.prefs

import android.content.Context
import app.domain.RaceDomainModel
import app.domain.RaceType
import app.race.database.toDomain
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import timber.log.Timber
import java.time.LocalDateTime

class ReloadRacesFlow(private val repository: RaceRepository, private val context: Context) :
    suspend (FlowCollector<List<RaceDomainModel>>, LocalDateTime) -> Unit {
    override suspend fun invoke(s: FlowCollector<List<RaceDomainModel>>, now: LocalDateTime) {
        Timber.d("Reloading data from database getRacesWithStepsFlow")
        val settings = PreferencesStore.get(context).loadSettings()
        val flow = repository.database.raceDao().getRacesWithStepsFlow(
            if (settings.showPastEvents) {
                // Showing past events moves the lower bound ten years back. Both branches use the
                // current clock, not the now parameter.
                LocalDateTime.now().minusYears(10)
            } else {
                LocalDateTime.now()
            },
            RaceType.enabledValues(context)
        )
        s.emitAll(flow.map { it.toDomain() })
    }
}
