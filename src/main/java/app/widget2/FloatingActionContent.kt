/*
 * Builds the save buttons of the configuration screens. FloatingActionContent is the single
 * widget's variant. Its invoke wraps Body in a composable call, and Body passes kind 1 and the
 * save-icon singleton WidgetContent.lambdaC to ConfigurationSaveButton. That function remembers a
 * click handler that launches WidgetRefreshCoroutine in the given scope, so saving and refreshing
 * run as a coroutine outside composition.
 */
package app.widget2

import android.content.Context
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.widget.WidgetRefreshCoroutine
import glance.config.ConfigurationApplier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The single widget's save button: a tap stores the configuration in the widget's state, returns
 * RESULT_OK, closes the screen and asks every widget to refresh (WidgetRefreshCoroutine). The
 * lists are captured as the caller passes them; the choices were saved into the state on each tap.
 */
class FloatingActionContent(
    private val scope: CoroutineScope,
    private val dataStore: ConfigurationApplier,
    private val context: Context,
    @Suppress("unused") private val raceItems: MutableState<*>,
    @Suppress("unused") private val stepItems: MutableState<*>,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (@Composable { Body() } as (Composer, Int) -> Unit)(composer, 0)
    }

    @Composable
    private fun Body() = ConfigurationSaveButton(dataStore, scope, context, 1, WidgetContent.lambdaC)
}

/**
 * A configuration screen's save button showing [content]: a tap launches WidgetRefreshCoroutine
 * [kind] (0 the list widget, 1 the single widget). Keyed only on applier, scope and context.
 */
@Composable
internal fun ConfigurationSaveButton(applier: ConfigurationApplier, scope: CoroutineScope, context: Context, kind: Int, content: Any) {
    // kind and content are not keys, so changing kind alone keeps the earlier handler. The
    // trailing Unit discards the launched Job so the handler fits onClick's () -> Unit.
    val onClick = remember(applier, scope, context) {
        { scope.launch(block = WidgetRefreshCoroutine(applier, context, kind)); Unit }
    }
    // content must be a composable lambda at run time; anything else fails this cast when the
    // button is composed.
    @Suppress("UNCHECKED_CAST")
    FloatingActionButton(onClick = onClick, content = content as @Composable () -> Unit)
}
