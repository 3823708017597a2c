/*
 * Glance receiver for the single widget, drawn by SingleWidget. After the base class handles a
 * broadcast, it calls refreshSingleWidgets with this receiver on a background coroutine. The
 * companion holds the public DataStore preference keys for this widget's state.
 */
package com.drasara.nextgp_f1motogp.ui.widget.single

import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.widget2.SingleWidget
import app.widget2.refreshSingleWidgets

/**
 * Open so that SingleWidgetReceiver1x4 can reuse all of its behaviour.
 */
open class SingleWidgetReceiver : GlanceAppWidgetReceiver() {
    companion object {
        val raceTypeKey = stringPreferencesKey("raceType")
        val stepTypeKey = stringPreferencesKey("stepType")
        val onlyLastRaceKey = booleanPreferencesKey("onlyLastRace")
        val raceKey = stringPreferencesKey("race")
    }

    override val glanceAppWidget = SingleWidget
    /**
     * SupervisorJob keeps one failed refresh from cancelling other refreshes launched on this
     * scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        coroutineScope.launch {
            refreshSingleWidgets(context, this@SingleWidgetReceiver)
        }
    }
}
