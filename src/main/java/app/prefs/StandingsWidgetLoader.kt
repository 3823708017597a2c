/*
 * Serves widget standings from the local race database and forwards refreshes to the shared
 * RaceDataSync. Each new value written to lastUpdated makes flatMapLatest cancel the running DAO
 * observation and start another one, whose rows are mapped to domain objects, deduplicated and
 * held in a StateFlow.
 */
package app.prefs

import android.content.Context
import com.drasara.nextgp_f1motogp.database.RaceDatabase
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.domain.RaceType
import app.domain.StandingType
import app.race.database.toDomain
import timber.log.Timber

class StandingsWidgetLoader(context: Context) {

    private val database: RaceDatabase = RaceDatabase.getInstance(context)

    /**
     * Emitting a different timestamp here restarts the database query that feeds standings.
     */
    val lastUpdated = MutableStateFlow(LocalDateTime.now())

    /** The state of the sync that [syncAll] runs: the standings screen's refresh and placeholders. */
    val loadingStatus: StateFlow<SyncState> = RaceDataSync.get(context).stateFlow

    /**
     * Holds emptyList until the database first emits; the upstream query stays active for 5000 ms
     * after the last collector leaves, so a quick resubscription reuses it instead of starting
     * over.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val standings = lastUpdated.asStateFlow()
        .flatMapLatest { database.standingDao().observeStandingsForWidget() }
        .map { list -> list.map { it.toDomain() } }
        .distinctUntilChanged()
        .stateIn(CoroutineScope(Dispatchers.Main + SupervisorJob()), SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * One-shot read that yields null when the DAO finds no matching row.
     */
    suspend fun loadStanding(raceType: RaceType, standingType: StandingType, standingId: Int) = run {
        Timber.d("Reloading data from database findStandingEntryForWidget")
        database.standingDao().loadStandingForWidget(raceType, standingType, standingId)
            ?.toDomain()
    }

    /** Pull-to-refresh of the standings screen: syncs the standings alone, with its toasts. */
    suspend fun syncAll(context: Context) =
        RaceDataSync.get(context).refreshData(context, showLoading = true, hasPastRaces = false)

    companion object : SafeLazy<StandingsWidgetLoader, Context>(::StandingsWidgetLoader)
}
