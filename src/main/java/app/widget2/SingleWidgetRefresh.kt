package app.widget2

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.appwidget.updateAll
import app.domain.RaceAndNullableStepPair
import app.domain.RaceType
import app.domain.StepType
import com.drasara.nextgp_f1motogp.ui.widget.single.SingleWidgetReceiver
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * For each [SingleWidget] instance in [context], reads the widget's stored
 * race type, step type and "last race" preferences, looks up the upcoming race
 * and the matching session, and passes them to the widget state update.
 * Errors are logged and otherwise ignored.
 */
suspend fun refreshSingleWidgets(
    context: Context,
    receiver: SingleWidgetReceiver,
) {
    // The catch wraps the whole loop, so an exception on one widget also stops the update of every
    // widget after it.
    try {
        val registry = GlanceAppWidgetManager(context)
        val widgets = registry.getGlanceIds(SingleWidget::class.java)

        for (wid in widgets) {
            // Read preferences for this widget instance
            val prefs: Preferences = receiver.glanceAppWidget.getAppWidgetState(context, wid)

            val raceKey = prefs[SingleWidgetReceiver.raceTypeKey].orEmpty()
            val flag = RaceType.findByValue(context, raceKey)
            // A missing step type falls back to "race". An unknown stored value makes fromValue
            // return null, and that widget is then skipped.
            val stepTypeStr = prefs[SingleWidgetReceiver.stepTypeKey] ?: "race"
            val stepType = StepType.fromValue(stepTypeStr)
            // A missing "only last race" preference counts as true, so the last session of the
            // type is picked.
            val showLast = prefs[SingleWidgetReceiver.onlyLastRaceKey] ?: true

            Timber.tag("SingleWidget").e("ok1?")
            // Skip the widget when the stored values don't resolve
            if (flag == null || stepType == null) continue

            Timber.tag("SingleWidget").e("ok1")
            // Find upcoming race
            val race = receiver.glanceAppWidget.findUpcomingRace(context, flag, stepType)

            // Pick the requested session of that race
            val step = race?.let {
                // With no upcoming race the step stays null, and the widget is still updated with
                // both values null.
                if (showLast) it.findLastOfType(stepType) else it.findFirstUpcomingOfType(stepType)
            }

            updateAppWidgetState(context, wid) { state ->
                // No race stores an empty string.
                state[SingleWidgetReceiver.raceKey] = if (race != null) {
                    try {
                        Json.encodeToString(RaceAndNullableStepPair.serializer(), RaceAndNullableStepPair(race, step))
                    } catch (e: Exception) {
                        Timber.e(e)
                        ""
                    }
                } else {
                    ""
                }
            }
        }

        // Runs once, only after every widget has been updated.
        SingleWidget.updateAll(context)
    } catch (e: Exception) {
        Timber.tag("SingleWidget")
            .e("Error loading data for widget : $e ")
    }
}
