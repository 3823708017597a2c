package app.widget2

import android.content.Context
import app.calendar.ui2.WidgetActionCoroutine
import app.heartbeat.FlagProvider
import app.domain.StepType
import com.google.android.gms.internal.play_billing.s1_2
import com.drasara.nextgp_f1motogp.ui.widget.single.SingleWidgetReceiver
import i6.i_2
import o5.b_2
import timber.log.Timber
import y5.r0_2
import app.reflect.w_2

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
        val registry = r0_2(context)
        val widgets = registry.a(SingleWidget::class.java)

        for (wid in widgets) {
            // Read preferences for this widget instance
            val prefs: b_2 = s1_2.A(receiver.stateDefinition, context, wid)

            val raceKey = prefs.c(SingleWidgetReceiver.raceTypeKey).orEmpty()
            val flag = FlagProvider.findByValue(context, raceKey)
            // A missing step type falls back to "race". An unknown stored value makes fromValue
            // return null, and that widget is then skipped.
            val stepTypeStr = prefs.c(SingleWidgetReceiver.stepTypeKey) ?: "race"
            val stepType = StepType.fromValue(stepTypeStr)
            // A missing "only last race" preference counts as true, so the last session of the
            // type is picked.
            val showLast = prefs.c(SingleWidgetReceiver.onlyLastRaceKey) ?: true

            Timber.tag("SingleWidget").e("ok1?")
            // Skip the widget when the stored values don't resolve
            if (flag == null || stepType == null) continue

            Timber.tag("SingleWidget").e("ok1")
            // Find upcoming race
            val race = receiver.stateDefinition.findUpcomingRace(context, flag, stepType)

            // Pick the requested session of that race
            val step = race?.let {
                // With no upcoming race the step stays null, and the widget is still updated with
                // both values null.
                if (showLast) it.findLastOfType(stepType) else it.findFirstUpcomingOfType(stepType)
            }

            s1_2.S(
                context,
                i_2.a,
                wid,
                WidgetActionCoroutine(race, step),
            )
        }

        // Runs once, only after every widget has been updated.
        w_2.c(SingleWidget.instance, context)
    } catch (e: Exception) {
        Timber.tag("SingleWidget")
            .e("Error loading data for widget : $e ")
    }
}
