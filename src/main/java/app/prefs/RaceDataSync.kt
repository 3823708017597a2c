/*
 * Downloads race calendars and standings over the network and replaces the stored copies,
 * reporting progress through a shared SyncState flow. refreshData is the single entry point: it
 * refuses to start while another refresh is LOADING or when the device is offline, and otherwise
 * fetches races and standings and writes each in its own transaction. On success it sets DONE and
 * broadcasts a widget refresh; on failure it sets ERROR, optionally shows a toast and rethrows.
 * Notification scheduling runs after both outcomes, but not after the early returns.
 */
package app.prefs

import android.content.Context
import android.widget.Toast
import app.domain.RaceType
import app.network.RaceService
import app.notifications.RaceNotificationScheduler
import app.race.database.toRaceDatabaseModels
import app.race.database.toStandingDatabaseModels
import com.drasara.commons.utils.Network
import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.database.RaceDatabase
import com.drasara.nextgp_f1motogp.ui.widget.commons.WidgetRefreshCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import androidx.room.withTransaction
import timber.log.Timber
import java.time.LocalDateTime

/**
 * Lifecycle of one refresh: INIT until the first attempt, LOADING while fetching and writing, then
 * DONE or ERROR until the next attempt.
 */
enum class SyncState {
    INIT, LOADING, DONE, ERROR
}

class RaceDataSync(
    context: Context
) {
    companion object : SafeLazy<RaceDataSync, Context>(::RaceDataSync) {

        /**
         * Saves the enabled flag first, then reloads that type's races and the standings on the IO
         * dispatcher.
         */
        suspend fun updateSeason(
            context: Context,
            type: RaceType,
            enabled: Boolean
        ) {
            val preferences = PreferencesStore.get(context)
            // The flag is stored even if the reload below returns early because a refresh is
            // already LOADING or the device is offline.
            preferences.setRaceEnabled(type, enabled)
            withContext(Dispatchers.IO) {
                get(context).refreshData(context, types = listOf(type))
            }
        }
    }

    val database: RaceDatabase = RaceDatabase.getInstance(context)
    private val state = MutableStateFlow(SyncState.INIT)
    /**
     * Exposes the state on the main dispatcher; with WhileSubscribed(2_000) the upstream
     * collection stops two seconds after the last subscriber leaves, and INIT is the value before
     * any emission.
     */
    val stateFlow: StateFlow<SyncState> = state.asStateFlow().stateIn(
        CoroutineScope(Dispatchers.Main + SupervisorJob()),
        SharingStarted.WhileSubscribed(2_000),
        SyncState.INIT
    )

    suspend fun refreshData(
        context: Context,
        showLoading: Boolean = false,
        rethrow: Boolean = false,
        hasStanding: Boolean = true,
        hasPastRaces: Boolean = true,
        types: List<RaceType>? = null
    ) {
        // This guard stops overlapping refreshes; the second caller returns without touching state
        // or scheduling notifications.
        if (state.value == SyncState.LOADING) {
            return
        }
        if (!Network.isOnline(context)) {
            if (showLoading) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show()
                }
            }
            // Returning here skips the finally block, so state stays unchanged and notifications
            // are not rescheduled.
            return
        }
        val loader = StandingsWidgetLoader.get(context)
        val repository = RaceRepository.DEFAULT_PREFS.get(context)
        Timber.e("Reloading data from network")
        state.value = SyncState.LOADING
        try {
            if (hasPastRaces) {
                // Requests for all selected types are started before awaitAll, so they run
                // concurrently; a null types list selects every enabled type, and a type printing
                // as "Abc" is fetched as "abc.json".
                val races = RaceType.enabledValues(context)
                    .filter { types?.contains(it) ?: true }
                    .map { RaceService.api.fetchRaceFile("${it.toString().lowercase()}.json") }
                    .awaitAll()
                    .flatten()
                    .toRaceDatabaseModels()
                Timber.i("Found ${races.size} races to insert")
                database.withTransaction {
                    val raceDao = database.raceDao()
                    // A null types list replaces the whole table; otherwise only the rows of the
                    // refreshed types are deleted, so other types keep their races.
                    if (types == null) {
                        raceDao.deleteAll()
                    } else {
                        raceDao.deleteByTypes(types)
                    }
                    raceDao.insert(*races)
                }
                repository.refreshNow()
                Timber.i("Inserted race steps")
            }
            if (hasStanding) {
                // Standings are not filtered by types and are always reloaded for every enabled
                // type.
                val standings = RaceType.enabledValues(context)
                    .map { RaceService.api.fetchStandings(it.toString().lowercase()) }
                    .awaitAll()
                    .flatten()
                    .toStandingDatabaseModels()
                Timber.i("Found ${standings.size} standings to insert")
                database.withTransaction {
                    StandingsInsertion(this@RaceDataSync, standings).run()
                }
                loader.lastUpdated.value = LocalDateTime.now()
                Timber.i("Inserted standings entries")
            }
            // Keeps LOADING visible for one more second before DONE is published.
            delay(1_000)
            state.value = SyncState.DONE
            WidgetRefreshCallback.sendUpdateBroadcasts(context)
        } catch (e: Exception) {
            state.value = SyncState.ERROR
            Timber.d(e)
            if (showLoading) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, R.string.refresh_failed, Toast.LENGTH_SHORT).show()
                }
            }
            // Callers that pass rethrow get the exception after state and toast are updated;
            // otherwise the failure is only logged.
            if (rethrow) {
                throw e
            }
        } finally {
            // Runs after both success and failure, so notifications follow whatever races are
            // stored.
            RaceNotificationScheduler.schedule(context)
        }
    }
}
