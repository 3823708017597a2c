/*
 * Gives every widget configuration activity the same start: it reads the placed widget's id from
 * the launching intent, and finishes at once when there is none. Otherwise it shows the subclass's
 * Content under the saved user settings and the Material theme.
 */
package widgetconfig

import android.appwidget.AppWidgetManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.prefs.PreferencesStore
import app.ui.ThemeDefaults

/**
 * Base of the widgets' configuration activities: the launcher starts it with the id of the widget
 * being placed (EXTRA_APPWIDGET_ID). Until the content saves (which returns RESULT_OK with that
 * id, see glance.config.ConfigurationApplier), leaving the activity cancels the placement.
 */
abstract class WidgetConfigurationActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set before anything else, so any exit before a save reports the placement as
        // cancelled, including the early finish just below.
        setResult(RESULT_CANCELED)
        val appWidgetId = intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        // A missing intent gives null and a missing extra gives the invalid id; in both cases
        // there is no widget to configure.
        if (appWidgetId == null || appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }
        // The settings are read once, before composing, and reach the content only through the
        // theme local below.
        val settings = PreferencesStore.get(applicationContext).loadSettings()
        setContent {
            CompositionLocalProvider(ThemeDefaults.LOCAL provides settings) {
                MaterialTheme { Content() }
            }
        }
    }

    /** The widget's configuration screen. */
    @Composable
    abstract fun Content()
}
