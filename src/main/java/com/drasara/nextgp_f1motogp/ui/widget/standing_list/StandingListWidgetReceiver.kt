package com.drasara.nextgp_f1motogp.ui.widget.standing_list

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import com.google.android.gms.internal.play_billing.s1_2
import com.drasara.commons.ui.premium.computeHasPremium
import app.domain.RaceType
import app.domain.StandingType
import i6.i_2
import io.sentry.config.a_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.prefs.StandingsWidgetLoader
import o5.b_2
import app.widget.standing.StandingListWidget
import timber.log.Timber
import y5.c_2
import y5.t0_2

class StandingListWidgetReceiver : t0_2() {
    companion object {
        val raceTypeKey = a_2.d0("raceType")
        val standingTypeKey = a_2.d0("standingType")
        val standingDataKey = a_2.d0("standingData")
        val hasPremiumKey = a_2.k("hasPremium")
    }

    override val b = StandingListWidget.instance
    private val coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // Handle pin success callback: configure the widget with selected raceType/standingType
        if (intent.action == "com.drasara.nextgp_f1motogp.ACTION_WIDGET_PIN_SUCCESS") {
            // 0 is the fallback when the extra is absent, and it is treated below as no widget id.
            val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val raceType = intent.getStringExtra("extra_race_type")
            val standingType = intent.getStringExtra("extra_standing_type")
            Timber.a.j("StandingListWidget")
            Timber.a.a("Pin success callback: widgetId=$widgetId, raceType=$raceType, standingType=$standingType")
            // Configuring needs all three values. If any is missing, every standings widget is
            // refreshed instead.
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
    suspend fun refreshWidget(context: Context, glanceId: c_2) {
        // Any exception is logged and swallowed, so a failure here does not reach the caller.
        try {
            val prefs = s1_2.A<b_2>(b, context, glanceId)
            // A missing key becomes an empty string. If either type then resolves to null, the
            // stored standings are left as they are, but the widget is still updated below.
            val raceType = RaceType.fromValue(context, prefs.c(raceTypeKey) ?: "")
            val standingType = StandingType.fromValue(prefs.c(standingTypeKey) ?: "")
            val hasPremium = computeHasPremium()
            if (raceType != null && standingType != null) {
                val standings = StandingsWidgetLoader.getInstance(context).loadStandings(raceType, standingType, 999)
                s1_2.S(context, i_2.a, glanceId) { state ->
                    state[standingDataKey] = standings.toJson()
                    // Premium status is saved in the same state update as the standings.
                    state[hasPremiumKey] = hasPremium
                }
            }
            b.d(context, glanceId)
        } catch (e: Exception) {
            Timber.a.j("StandingListWidget")
            Timber.a.b(e, "Error refreshing widget")
        }
    }

    /**
     * Saves the widget configuration into the widget state.
     */
    suspend fun configureWidget(context: Context, glanceId: c_2, raceType: String, standingType: String) {
        // Only the two type keys are written here; no standings are loaded.
        s1_2.S(context, i_2.a, glanceId) { state ->
            state[raceTypeKey] = raceType
            state[standingTypeKey] = standingType
        }
        Timber.a.j("StandingListWidget")
        Timber.a.a("Widget configured: raceType=$raceType, standingType=$standingType")
    }

    /**
     * Launches on the receiver's scope and returns immediately.
     */
    fun refreshAll(context: Context) {
        coroutineScope.launch {
            StandingListWidget.refreshAll(context)
        }
    }
}
