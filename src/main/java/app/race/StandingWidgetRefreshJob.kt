package app.race

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import com.drasara.nextgp_f1motogp.ui.widget.standing_list.StandingListWidgetReceiver
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import app.widget.standing.StandingListWidget

// Applies the given configuration to a widget and redraws it
fun WidgetConfigureJob(
    context: Context,
    appWidgetId: Int,
    receiver: StandingListWidgetReceiver,
    sport: String,
    standingType: String
): suspend CoroutineScope.() -> Unit = {
    try {
        // Any exception from lookup, save or redraw is logged and reported to the receiver; a
        // failed save skips the redraw.
        val glanceId = GlanceAppWidgetManager(context).getGlanceIdBy(appWidgetId)
        receiver.configureWidget(context, glanceId, sport, standingType)
        receiver.refreshWidget(context, glanceId)
    } catch (e: Exception) {
        Timber.tag("StandingListWidget").e(e, "Failed to auto-configure widget")
        // As when the pin callback lacks a value: every standings widget is refreshed.
        receiver.refreshAll(context)
    }
}

// Redraws every placed standing list widget
fun StandingWidgetRefreshJob(
    context: Context,
    receiver: StandingListWidgetReceiver
): suspend CoroutineScope.() -> Unit = {
    try {
        // One widget failing to redraw ends the loop, so later widgets are skipped and the error
        // is only logged.
        val glanceIds = GlanceAppWidgetManager(context).getGlanceIds(StandingListWidget::class.java)
        for (glanceId in glanceIds) {
            receiver.refreshWidget(context, glanceId)
        }
    } catch (e: Exception) {
        Timber.tag("StandingListWidget").e(e, "Error refreshing all widgets")
    }
}
