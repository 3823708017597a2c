/*
 * Produces a new MutableState starting at false on each call, so track time starts hidden.
 */
package com.drasara.nextgp_f1motogp.ui.detail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object MainContentShowTrackTimeState: () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
