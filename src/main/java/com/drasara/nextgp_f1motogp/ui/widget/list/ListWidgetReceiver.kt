/*
 * Glance receiver for the list widget, drawn by WidgetContent. After the base class handles a
 * broadcast, it starts a WidgetDataLoader load on a background coroutine, whatever the broadcast's
 * action. The companion holds public DataStore preference keys for this widget's state.
 */
package com.drasara.nextgp_f1motogp.ui.widget.list

import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import app.widget.WidgetContent
import app.widget.WidgetDataLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

open class ListWidgetReceiver : GlanceAppWidgetReceiver() {
    companion object {
        val raceTypeListKey = stringSetPreferencesKey("raceTypeList")
        val stepTypeListKey = stringSetPreferencesKey("stepTypeList")
        val excludeSprintRaceKey = booleanPreferencesKey("excludeSprintRace")
        val excludeOutsideCurrentWeekKey = booleanPreferencesKey("excludeOutsideCurrentWeek")
        val raceListKey = stringSetPreferencesKey("raceList")
    }

    override val glanceAppWidget = WidgetContent
    /**
     * SupervisorJob keeps one failed load from cancelling other loads on the same scope; this
     * class never cancels the scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    override fun onReceive(context: Context, intent: Intent) {
        // The base call runs first so Glance handles standard widget actions before the extra load
        // starts.
        super.onReceive(context, intent)
        coroutineScope.launch {
            WidgetDataLoader(context, this@ListWidgetReceiver).load()
        }
    }
}
