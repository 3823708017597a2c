/*
 * Wraps the widget configuration's save button so it can be passed as a plain (Composer, Int)
 * composable. invoke runs Body on the caller's composer, and Body hands the applier, coroutine
 * scope and context to ConfigurationSaveButton, together with 0 and WidgetListScreen.lambda3.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.widget.WidgetListScreen
import app.widget2.ConfigurationSaveButton
import glance.config.ConfigurationApplier
import kotlinx.coroutines.CoroutineScope

/**
 * The list widget's save button: RaceScreenLambda's case 2 (app/ui4/RaceScreenLambda.kt, an
 * R8-merged dispatcher that stays out of the build), built here on its own. A tap stores the
 * configuration in the widget's state, returns RESULT_OK, closes the screen and asks every widget
 * to refresh (WidgetRefreshCoroutine). The four selection states are captured as in the
 * dispatcher; the click reads the choices from the configuration state they were saved into.
 */
class ConfigurationFabContent(
    private val context: Context,
    private val scope: CoroutineScope,
    private val configurator: ConfigurationApplier,
    @Suppress("unused") private val raceTypes: MutableState<*>,
    @Suppress("unused") private val stepTypes: MutableState<*>,
    @Suppress("unused") private val excludeSprintRaces: MutableState<*>,
    @Suppress("unused") private val excludeOtherRaces: MutableState<*>,
) : (Composer, Int) -> Unit {

    /**
     * The changed flags from the caller are dropped, and 0 is passed in their place.
     */
    override fun invoke(composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (@Composable { Body() } as (Composer, Int) -> Unit)(composer, 0)
    }

    /**
     * Nothing here is remembered, so every recomposition calls the button with the same context,
     * scope and applier that were captured at construction.
     */
    @Composable
    private fun Body() = ConfigurationSaveButton(configurator, scope, context, 0, WidgetListScreen.lambda3)
}
