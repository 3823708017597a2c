/*
 * Holds everything a settings refresh needs as a suspending function object. Invoking it does the
 * work and then stores the outcome in the view model's mutable state.
 */
package app.settings

import android.content.Context
import app.calendar.ui2.ThemeViewModel
import app.domain.RaceDomainModel
import app.network.RefreshDone
import app.prefs.RaceDataSync
import app.prefs.RaceRepository
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The block ThemeViewModel.updateSettings launches: loads the race's session summaries (a forced
 * load reports a failed fetch), or refreshes all data when there is no race, then publishes the
 * result.
 */
class UpdateSettingsBlock(
    private val race: RaceDomainModel?,
    private val raceDataSync: RaceDataSync,
    private val context: Context,
    private val force: Boolean,
    private val raceRepository: RaceRepository,
    private val viewModel: ThemeViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val summaries = if (race != null) {
            raceRepository.fetchRemoteRaces(context, race, force)
        } else {
            // Without a race, the full refresh runs only for its side effects, and force decides
            // whether loading is shown. The summary list published afterwards is empty.
            raceDataSync.refreshData(context, showLoading = force)
            emptyList()
        }
        // The state is set only after the branch finishes, so observers see RefreshDone once. An
        // exception above leaves the state as it was.
        viewModel.mutableState.value = RefreshDone(summaries)
    }
}
