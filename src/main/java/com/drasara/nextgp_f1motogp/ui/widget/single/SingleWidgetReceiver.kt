package com.drasara.nextgp_f1motogp.ui.widget.single

import android.content.Context
import android.content.Intent
import io.sentry.config.a_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.widget2.SingleWidget
import y5.t0_2

/**
 * Open so the 1x4 receiver can reuse these keys and this refresh logic.
 */
open class SingleWidgetReceiver : t0_2() {
    companion object {
        val raceTypeKey = a_2.d0("raceType")
        val stepTypeKey = a_2.d0("stepType")
        val onlyLastRaceKey = a_2.k("onlyLastRace")
        val raceKey = a_2.d0("race")
    }

    override val b = SingleWidget
    private val coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    override fun onReceive(context: Context, intent: Intent) {
        // The base handling runs first. The refresh is launched asynchronously and may finish
        // after onReceive returns.
        super.onReceive(context, intent)
        coroutineScope.launch {
            SingleWidget.refresh(context, this@SingleWidgetReceiver)
        }
    }
}
