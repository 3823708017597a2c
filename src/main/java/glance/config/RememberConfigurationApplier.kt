/*
 * Builds, once per widget instance and activity, the object a widget configuration screen works
 * on. The composable walks the context chain up to the hosting activity and turns the intent's app
 * widget id into a glance id. It then loads that widget's stored state in an effect and writes it
 * into the applier's stateHolder, so the state arrives after the first composition.
 */
package glance.config

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.GlanceStateDefinition

/**
 * The configuration state of the widget that the hosting activity was started for: its glance id
 * (null when the intent names no placed widget of [instance]), the activity, and the widget's
 * current state, loaded once into [ConfigurationApplier.stateHolder].
 */
@Composable
fun rememberConfigurationApplier(instance: GlanceAppWidget): ConfigurationApplier {
    var context: Context = LocalContext.current
    // Must run inside an activity: the loop unwraps ContextWrapper layers, and a context that is
    // neither an Activity nor a ContextWrapper ends in a ClassCastException.
    while (context !is Activity) context = (context as ContextWrapper).baseContext
    val activity = context
    val applier = remember(instance, activity) {
        val appWidgetId = activity.intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            ?: AppWidgetManager.INVALID_APPWIDGET_ID
        // An id the widget manager doesn't know (or one of another provider) leaves no glance id.
        val glanceId = if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) null
        else runCatching { GlanceAppWidgetManager(activity).getGlanceIdBy(appWidgetId) }.getOrNull()
        ConfigurationApplier(null, glanceId, instance, activity)
    }
    // Keyed on the applier, so the state is loaded once per applier; with no glance id, nothing is
    // loaded.
    LaunchedEffect(applier) {
        val glanceId = applier.glanceId ?: return@LaunchedEffect
        // The cast drops the definition's state type, so the loaded value can be stored as Any?.
        @Suppress("UNCHECKED_CAST")
        val definition = instance.stateDefinition as GlanceStateDefinition<Any?>
        applier.stateHolder.value = getAppWidgetState(activity, definition, glanceId)
    }
    return applier
}

/** The same, called from code in the explicit (composer, changed) form. */
@Suppress("UNCHECKED_CAST")
fun rememberConfigurationApplier(instance: GlanceAppWidget, composer: Composer): ConfigurationApplier =
    (@Composable { rememberConfigurationApplier(instance) } as (Composer, Int) -> ConfigurationApplier)(composer, 0)
