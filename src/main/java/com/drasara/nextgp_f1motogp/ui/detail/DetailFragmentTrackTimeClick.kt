/*
 * Inverts the shared track-time preference on every call, serving as a no-argument click handler.
 */
package com.drasara.nextgp_f1motogp.ui.detail

import androidx.compose.runtime.MutableState

class DetailFragmentTrackTimeClick(private val showTrackTimePreference: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        showTrackTimePreference.value = !showTrackTimePreference.value
    }
}
