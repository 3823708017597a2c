/*
 * Serves race data from the local database and a remote API. A clock value in nowFlow drives a
 * reload of races into the shared racesWithSteps StateFlow, and the notification count is derived
 * from that list. The other suspend functions run one-off queries. refreshNow pushes a new time,
 * which restarts the reload.
 */
package app.prefs

import android.content.Context
import app.domain.RaceAndStepPair
import app.domain.RaceDomainModel
import app.domain.RaceStepSummaryModel
import app.domain.RaceType
import app.network.RaceService
import app.network.toDomain
import app.notification.RacesToNotifyLoader
import app.race.database.toDomain
import com.drasara.nextgp_f1motogp.database.RaceDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext
import java.time.LocalDateTime
import timber.log.Timber

class RaceRepository(context: Context) {
    val database: RaceDatabase = RaceDatabase.getInstance(context)
    private val nowFlow: MutableStateFlow<LocalDateTime>
    val racesWithSteps: StateFlow<List<RaceDomainModel>>
    val racesToNotify: StateFlow<Int>
    /** The layout of the schedule list, starting from the stored setting. */
    val scheduleLayout = MutableStateFlow(PreferencesStore.get(context).loadSettings().scheduleLayout)

    init {
        // SupervisorJob keeps a failure in one shared flow from cancelling the other.
        val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        nowFlow = MutableStateFlow(LocalDateTime.now())
        // transformLatest cancels the previous database subscription on each new time, and equal
        // lists are dropped. Sharing runs only while there are subscribers, and the flow starts
        // from an empty list.
        racesWithSteps = nowFlow.asStateFlow().transformLatest(ReloadRacesFlow(this, context)).distinctUntilChanged()
            .stateIn(scope, SharingStarted.WhileSubscribed(), listOf())
        // Recomputed with mapLatest for each race list, and reads 0 until the first result
        // arrives.
        racesToNotify = racesWithSteps.mapLatest(RacesToNotifyLoader(context)).stateIn(scope, SharingStarted.WhileSubscribed(), 0)
    }

    suspend fun fetchRemoteRaces(context: Context, raceType: RaceDomainModel, force: Boolean): List<RaceStepSummaryModel> {
        try {
            return RaceService.api.fetchRaceSummaries(raceType.type.toString().lowercase(), raceType.season, raceType.id).await()
                .map { response -> response.toDomain() }
        } catch (ex: Exception) {
            // Any exception from the request or the mapping is logged, and then the empty-list
            // path below runs.
            Timber.e(ex)
        }
        // This is reached only after a failed fetch. With force set, the fetch error is shown on
        // Main before the empty list is returned.
        if (force) {
            withContext(Dispatchers.Main) { RefreshScheduler(context).showFetchErrorToast() }
        }
        return listOf()
    }

    suspend fun findNextRaces(raceTypes: Array<RaceType>, limit: Int): List<RaceAndStepPair> {
        Timber.d("Reloading data from database findAllNextRaceWithStepsForWidget")
        // Each race becomes one pair per step, so a race with three steps yields three pairs and a
        // race with no steps yields none. The limit is applied by the query, before flattening.
        return database.raceDao().findNextRacesWithSteps(raceTypes, LocalDateTime.now(), limit).map { it.toDomain() }
            .flatMap { race -> race.steps.map { RaceAndStepPair(race, it) } }
    }

    suspend fun loadRace(raceType: String): RaceDomainModel? {
        Timber.d("Reloading data from database loadRace")
        return database.raceDao().findRaceById(raceType)?.toDomain()
    }

    suspend fun getRacesToNotify(raceTypes: Array<RaceType>, limit: Int = Int.MAX_VALUE): List<RaceDomainModel> {
        Timber.d("Reloading data from database getRacesWithStepsToNotify")
        // Here the limit is applied only after the full query result has been loaded and mapped.
        return database.raceDao().getRacesWithStepsToNotify(raceTypes, LocalDateTime.now()).toDomain().take(limit)
    }

    fun refreshNow() {
        // StateFlow ignores a value equal to the current one, so only a new time restarts the
        // reload.
        nowFlow.value = LocalDateTime.now()
    }

    companion object {
        val DEFAULT_PREFS = SafeLazy(raceRepositoryConstructorRef)
    }
}
