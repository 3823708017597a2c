/*
 * Composes the configuration screen for the single widget and writes the chosen race type, step
 * type and favourites flag into the widget's Preferences state. SingleWidgetContent remembers
 * three pieces of UI state across recompositions: the race items, the step items and a show flag.
 * It reads the stored Preferences and runs a SelectionSyncEffect keyed on the stored values. It
 * then lays out a Scaffold whose body and floating button both share that state. Any selection
 * change reaches savePreferences, which needs a selected race and a selected step before it
 * writes.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.widget2

import android.app.Activity
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.datastore.preferences.core.Preferences
import app.domain.RaceType
import app.domain.StepType
import app.selection.SelectionContent
import app.ui5.ItemSelection
import app.widget.WidgetConfigSingletons
import glance.config.rememberConfigurationApplier
import com.drasara.nextgp_f1motogp.ui.widget.single.SingleWidgetReceiver
import glance.config.ConfigurationApplier
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.EmptyCoroutineContext

object WidgetContent {
    /**
     * Each instance wraps a WidgetConfigSingletons variant under a fixed key; lambdaB serves as
     * the Scaffold top bar below.
     */
    @JvmField val lambdaA = composableLambdaInstance(151445752, false, WidgetConfigSingletons(14))
    @JvmField val lambdaB = composableLambdaInstance(-219756748, false, WidgetConfigSingletons(15))
    @JvmField val lambdaC = composableLambdaInstance(1421601231, false, WidgetConfigSingletons(16))
    @JvmField val lambdaD = composableLambdaInstance(-305014566, false, WidgetConfigSingletons(17))
    @JvmField val lambdaE = composableLambdaInstance(-107053283, false, WidgetConfigSingletons(18))

    @JvmStatic
    fun SingleWidgetContent(composer: Composer, changed: Int) {
        composer.startRestartGroup(-106392712)
        // With no parameters, changed 0 lets the composer skip when nothing forces a
        // recomposition.
        if (composer.shouldExecute(changed != 0, changed and 1)) {
            val context = composer.consume(LocalContext)
            val empty = Composer.Empty
            // rememberedValue returns the stored slot value, or the empty marker on first
            // composition; updateRememberedValue stores the new value for later recompositions.
            var remember = composer.rememberedValue()
            if (remember == empty) {
                // The coroutine scope is created once and reused, so work launched from the
                // floating button survives recomposition.
                remember = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                composer.updateRememberedValue(remember)
            }
            val coroutineScope = remember as CoroutineScope
            // The applier supplies the glance id, the Preferences state holder and the hosting
            // activity.
            val dataStore = rememberConfigurationApplier(SingleWidget, composer)
            var remember2 = composer.rememberedValue()
            if (remember2 == empty) {
                // The list starts with every race type unselected; the sync effect is what applies
                // stored choices later.
                remember2 = mutableStateOf(RaceType.allValues().map { ItemSelection(it, false) })
                composer.updateRememberedValue(remember2)
            }
            @Suppress("UNCHECKED_CAST")
            val raceItems = remember2 as MutableState<List<ItemSelection>>
            var remember4 = composer.rememberedValue()
            if (remember4 == empty) {
                remember4 = mutableStateOf(StepType.entries.map { ItemSelection(it, false) })
                composer.updateRememberedValue(remember4)
            }
            @Suppress("UNCHECKED_CAST")
            val stepItems = remember4 as MutableState<List<ItemSelection>>
            var remember5 = composer.rememberedValue()
            if (remember5 == empty) {
                // The show flag starts true and is shared with SelectionContent.
                remember5 = mutableStateOf(true)
                composer.updateRememberedValue(remember5)
            }
            @Suppress("UNCHECKED_CAST")
            val show = remember5 as MutableState<Boolean>
            val glanceId = dataStore.glanceId
            val currentState = dataStore.stateHolder
            if (glanceId == null) {
                // No widget to configure: close the configuration screen
                val activity: Activity = dataStore.activity
                // Result code 0 is Activity.RESULT_CANCELED, so the host treats the configuration
                // as abandoned.
                activity.setResult(0)
                activity.finish()
                // The early return must still end the restart group and register its scope, or the
                // composer's group structure would be left unbalanced.
                val scope = composer.endRestartGroup()
                if (scope != null) {
                    scope.updateScope { c, _ -> SingleWidgetContent(c, updateChangedFlags(changed or 1)) }
                }
                return
            }
            // A missing key, or state that is not Preferences, gives an empty race key.
            val raceKey = (currentState.value as? Preferences)?.get(SingleWidgetReceiver.raceTypeKey) ?: ""
            val raceType = RaceType.findByValue(context, raceKey)
            // Without a stored step, a configured race type defaults to the race step
            val stepKey = (currentState.value as? Preferences)?.get(SingleWidgetReceiver.stepTypeKey)
                ?: if (raceType != null) "race" else ""
            // An empty step key is passed on unchanged when no race type resolved, and fromValue's
            // result may then be null.
            val step = StepType.fromValue(stepKey)
            // Without a stored flag, favourites defaults to true.
            val favorites = (currentState.value as? Preferences)?.get(SingleWidgetReceiver.onlyLastRaceKey) ?: true
            // The effect restarts whenever the race type, step or favourites value differs from
            // the last composition.
            val keys = arrayOf<Any?>(Unit, raceType, step, favorites)
            // Using the non-short-circuit or, every changed call runs on each composition, which
            // keeps the slot positions stable. A null type or step is recorded as -1.
            val invalid = composer.changed(raceType?.ordinal ?: -1) or
                composer.changed(step?.ordinal ?: -1) or
                composer.changed(favorites)
            var remember6 = composer.rememberedValue()
            if (invalid || remember6 == empty) {
                // A new effect object is built when an input changed, so it closes over the
                // current stored values and the shared states.
                remember6 = SelectionSyncEffect(raceType, step, favorites, raceItems, stepItems, show, null)
                composer.updateRememberedValue(remember6)
            }
            val effect = remember6 as SelectionSyncEffect
            (@Composable { LaunchedEffect(*keys, block = effect) } as (Composer, Int) -> Unit)(composer, 0)
            // The theme background becomes the Scaffold container colour.
            val containerColor = (@Composable { MaterialTheme.colorScheme.background } as (Composer, Int) -> Color)(composer, 0)
            // The floating button receives the scope, applier, context and both item lists, so it
            // can act on the current selections.
            val actionContent = composableLambda(
                composer, 635589009, true,
                FloatingActionContent(coroutineScope, dataStore, context, raceItems, stepItems),
            ) as @Composable () -> Unit
            // Variant 4 of SelectionContent receives the applier, both lists and the show flag.
            // The Scaffold's padding is passed to it as its first argument.
            val bodyContent = composableLambda(
                composer, 1994347977, true,
                SelectionContent(dataStore, raceItems, stepItems, show, 4),
            )
            (@Composable {
                Scaffold(
                    topBar = lambdaB as @Composable () -> Unit,
                    floatingActionButton = actionContent,
                    containerColor = containerColor,
                    content = { bodyContent(it, currentComposer, 0) },
                )
            } as (Composer, Int) -> Unit)(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        // A null scope means nothing read during composition needs a restart, so no callback is
        // registered.
        val scope = composer.endRestartGroup() ?: return
        // The recomposition callback sets bit 0, which makes shouldExecute run the body again.
        scope.updateScope { c, _ -> SingleWidgetContent(c, updateChangedFlags(changed or 1)) }
    }

    @JvmStatic
    fun savePreferences(
        context: ConfigurationApplier,
        race: MutableState<List<ItemSelection>>,
        step: MutableState<List<ItemSelection>>,
        favorites: MutableState<Boolean>
    ): Unit {
        val dataStore = context.stateHolder
        // Without a selected race the call ends here and nothing is written.
        val selectedRace = race.value.firstOrNull { it.isSelected } ?: return
        // A missing step selection also aborts, so stored preferences always hold the two values
        // together.
        val selectedStep = step.value.firstOrNull { it.isSelected } ?: return
        // A null state value throws IllegalArgumentException before any key is copied.
        requireNotNull(dataStore.value)
        // Existing entries are copied, so keys other than the three set below are kept.
        val preferences = (dataStore.value as Preferences).toMutablePreferences()
        // The saved key strings are read back in SingleWidgetContent through findByValue/fromValue.
        preferences.set(SingleWidgetReceiver.raceTypeKey, (selectedRace.obj as RaceType).key)
        preferences.set(SingleWidgetReceiver.stepTypeKey, (selectedStep.obj as StepType).type)
        preferences.set(SingleWidgetReceiver.onlyLastRaceKey, favorites.value)
        // All three keys reach the state holder in a single assignment of a new immutable
        // Preferences.
        dataStore.value = preferences.toPreferences()
    }
}
