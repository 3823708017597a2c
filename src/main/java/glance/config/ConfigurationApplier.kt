/*
 * Holds the state being edited in a widget configuration activity and applies it to a Glance
 * widget. apply() checks the id, returns RESULT_OK, writes the state, refreshes the widget and
 * closes the activity.
 */
package glance.config

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.GlanceStateDefinition

class ConfigurationApplier(
    stateSource: Any?,
    @JvmField
    val glanceId: GlanceId?,
    @JvmField
    val instance: GlanceAppWidget,
    @JvmField
    val activity: Activity,
) {
    /**
     * Compose observes this state, so edits made while configuring trigger recomposition before
     * apply() copies the value.
     */
    @JvmField
    val stateHolder: MutableState<Any?> = mutableStateOf(stateSource)

    suspend fun apply() {
        // A null glanceId throws IllegalStateException before anything is written or the activity
        // result is set.
        checkNotNull(glanceId) { "Cannot apply configuration in a null GlanceId" }
        // The result must be set before finish() so that the host receives RESULT_OK along with
        // the original intent.
        activity.setResult(Activity.RESULT_OK, activity.intent)
        @Suppress("UNCHECKED_CAST")
        val factory = instance.stateDefinition as GlanceStateDefinition<Any?>
        // Writes the edited state back before the widget is refreshed
        updateAppWidgetState(activity, factory, glanceId) { stateHolder.value }
        // The refresh follows the state write, so the widget renders the new state.
        instance.update(activity, glanceId)
        activity.finish()
    }
}
