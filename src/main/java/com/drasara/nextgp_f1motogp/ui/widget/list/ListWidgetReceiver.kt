package com.drasara.nextgp_f1motogp.ui.widget.list

import android.content.Context
import android.content.Intent
import io.sentry.config.a_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import listwidget.ListWidget
import y5.t0_2

open class ListWidgetReceiver : t0_2() {
    companion object {
        val raceTypeListKey = a_2.e0("raceTypeList")
        val stepTypeListKey = a_2.e0("stepTypeList")
        val excludeSprintRaceKey = a_2.k("excludeSprintRace")
        val excludeOutsideCurrentWeekKey = a_2.k("excludeOutsideCurrentWeek")
        val raceListKey = a_2.e0("raceList")
    }

    override val b = ListWidget
    /**
     * SupervisorJob keeps one failed refresh from cancelling later refreshes launched on this
     * scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    override fun onReceive(context: Context, intent: Intent) {
        // The base handling runs first. The refresh is then launched asynchronously, so onReceive
        // returns before it completes.
        super.onReceive(context, intent)
        coroutineScope.launch {
            ListWidget.refresh(context, this@ListWidgetReceiver)
        }
    }
}
