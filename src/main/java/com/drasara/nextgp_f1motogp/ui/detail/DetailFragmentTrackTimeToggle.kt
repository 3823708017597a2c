package com.drasara.nextgp_f1motogp.ui.detail

import androidx.compose.runtime.MutableState

class DetailFragmentTrackTimeToggle(private val showTrackTimePreference: MutableState<Boolean>) :
    (Boolean) -> Unit {
    /**
     * Writing the MutableState recomposes every reader of showTrackTimePreference.
     */
    override fun invoke(checked: Boolean) {
        // flips the stored preference regardless of the reported value
        showTrackTimePreference.value = !showTrackTimePreference.value
    }
}
