package app.calendar.ui2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.RaceDomainModel
import app.network.Idle
import app.network.Refreshing
import app.prefs.RaceDataSync
import app.prefs.RaceRepository
import app.settings.UpdateSettingsBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ThemeViewModel: ViewModel() {
    /**
     * The state starts as Idle and becomes Refreshing whenever updateSettings is called.
     */
    internal val mutableState = MutableStateFlow<Any>(Idle())
    val state: StateFlow<Any>

    init {
        state = mutableState.asStateFlow().stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            Idle()
        )
    }

    fun updateSettings(context: Context, race: RaceDomainModel?, enabled: Boolean) {
        val raceRepository = RaceRepository.DEFAULT_PREFS.get(context)
        val raceDataSync = RaceDataSync.get(context)

        // Refreshing is set on the caller's thread before the work is launched, so observers see it
        // before any IO starts.
        mutableState.value = Refreshing()

        // The settings update runs on Dispatchers.IO and is cancelled with viewModelScope.
        viewModelScope.launch(
            context = Dispatchers.IO,
            block = UpdateSettingsBlock(race,
                raceDataSync,
                context,
                enabled,
                raceRepository,
                this,
                null
            )
        )
    }
}
