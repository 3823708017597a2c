/*
 * Glance receiver for the standings-list widget. A pin-success broadcast that carries a widget id
 * and both type strings is handed to StandingListWidget.configure. Any other broadcast, or one
 * missing those extras, refreshes every standings widget through StandingListWidget.refreshAll on
 * a background coroutine. configureWidget writes the race and standing type strings into a
 * widget's Glance preferences. refreshWidget reads those strings back, so a widget must be
 * configured before it can load standings.
 */
package com.drasara.nextgp_f1motogp.ui.widget.standing_list

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import com.drasara.commons.ui.premium.computeHasPremium
import app.domain.RaceType
import app.domain.StandingDomainModel
import app.domain.StandingType
import kotlinx.serialization.json.Json
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.prefs.StandingsWidgetLoader
import app.widget.standing.StandingListWidget
import timber.log.Timber

class StandingListWidgetReceiver : GlanceAppWidgetReceiver() {
    companion object {
        val raceTypeKey = stringPreferencesKey("raceType")
        val standingTypeKey = stringPreferencesKey("standingType")
        /**
         * Holds the standings as a JSON string from kotlinx.serialization, because DataStore
         * preferences store only simple types.
         */
        val standingDataKey = stringPreferencesKey("standingData")
        val hasPremiumKey = booleanPreferencesKey("hasPremium")
    }

    override val glanceAppWidget = StandingListWidget
    /**
     * All launches share this scope; SupervisorJob stops one failed job from cancelling the
     * others.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // Handle pin success callback: configure the widget with selected raceType/standingType
        if (intent.action == "com.drasara.nextgp_f1motogp.ACTION_WIDGET_PIN_SUCCESS") {
            // 0 is the default when the extra is missing, and the check below treats it as no
            // widget id.
            val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val raceType = intent.getStringExtra("extra_race_type")
            val standingType = intent.getStringExtra("extra_standing_type")
            Timber.tag("StandingListWidget").d("Pin success callback: widgetId=$widgetId, raceType=$raceType, standingType=$standingType")
            // All three values must be present; otherwise the pinned widget is not configured
            // here, and the receiver falls back to a general refresh.
            if (widgetId != 0 && raceType != null && standingType != null) {
                coroutineScope.launch {
                    StandingListWidget.configure(context, widgetId, this@StandingListWidgetReceiver, raceType, standingType)
                }
            } else {
                refreshAll(context)
            }
        } else {
            refreshAll(context)
        }
    }

    /**
     * Loads the standings for the configured race and standing types into the widget state,
     * then updates the widget. Errors are logged.
     */
    suspend fun refreshWidget(context: Context, glanceId: GlanceId) {
        try {
            val prefs = glanceAppWidget.getAppWidgetState<Preferences>(context, glanceId)
            // A missing key becomes an empty string for the lookup; if either lookup returns null,
            // nothing is loaded or stored.
            val raceType = RaceType.findByValue(context, prefs[raceTypeKey] ?: "")
            val standingType = StandingType.fromValue(prefs[standingTypeKey] ?: "")
            // The premium status is computed on every call but saved only when both types resolve.
            val hasPremium = computeHasPremium()
            if (raceType != null && standingType != null) {
                val standings = StandingsWidgetLoader.get(context).loadStanding(raceType, standingType, 999)
                updateAppWidgetState(context, glanceId) { state ->
                    // No standing stored for these types leaves the previous standings in place.
                    standings?.let { state[standingDataKey] = Json.encodeToString(StandingDomainModel.serializer(), it) }
                    state[hasPremiumKey] = hasPremium
                }
            }
            // Runs even when the types are unset, so an unconfigured widget is still redrawn from
            // whatever state it has.
            glanceAppWidget.update(context, glanceId)
        } catch (e: Exception) {
            // Any exception from reading state, loading, encoding or updating is logged and
            // swallowed, so the calling coroutine carries on.
            Timber.tag("StandingListWidget").e(e, "Error refreshing widget")
        }
    }

    /**
     * Saves the widget configuration into the widget state.
     */
    suspend fun configureWidget(context: Context, glanceId: GlanceId, raceType: String, standingType: String) {
        // Stores the raw strings unchecked; refreshWidget resolves them later. This method does
        // not redraw the widget.
        updateAppWidgetState(context, glanceId) { state ->
            state[raceTypeKey] = raceType
            state[standingTypeKey] = standingType
        }
        Timber.tag("StandingListWidget").d("Widget configured: raceType=$raceType, standingType=$standingType")
    }

    /**
     * Returns at once; the refresh of all standings widgets runs later on the receiver's scope.
     */
    fun refreshAll(context: Context) {
        coroutineScope.launch {
            StandingListWidget.refreshAll(context, this@StandingListWidgetReceiver)
        }
    }
}
