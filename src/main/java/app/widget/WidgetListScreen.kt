/*
 * Builds the list widget's configuration screen and writes its choices into the widget's
 * Preferences. Content remembers a coroutine scope, the ConfigurationApplier, and four
 * MutableStates: race-type selections, step-type selections and two exclusion flags. A
 * LaunchedEffect running SelectionStateLoader fills those states from the stored preferences, and
 * the same states go to the Scaffold's FAB and body lambdas. saveSelections is the write side and
 * copies the current states back into the Preferences held by configurationState.stateHolder. When
 * the applier has no glanceId, the activity is cancelled and finished before any UI is built.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.widget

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
import glance.config.ConfigurationApplier
import glance.config.rememberConfigurationApplier
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.EmptyCoroutineContext
import com.drasara.nextgp_f1motogp.ui.widget.list.ListWidgetReceiver
import app.domain.RaceType
import app.domain.StepType
import app.ui3.ScreenContentLambda
import app.ui4.ConfigurationFabContent
import app.ui5.ItemSelection

object WidgetListScreen {

    /**
     * Each field wraps WidgetConfigSingletons with its own index, from 3 to 10, under a fixed key.
     * lambda2 becomes the Scaffold's top bar below, and WidgetItemLambda passes lambda7 on for
     * rows that are not last.
     */
    @JvmField
    val lambda1 = composableLambdaInstance(-1264871410, false, WidgetConfigSingletons(3))

    @JvmField
    val lambda2 = composableLambdaInstance(611835210, false, WidgetConfigSingletons(4))

    @JvmField
    val lambda3 = composableLambdaInstance(-1831146843, false, WidgetConfigSingletons(5))

    @JvmField
    val lambda4 = composableLambdaInstance(-836296592, false, WidgetConfigSingletons(6))

    @JvmField
    val lambda5 = composableLambdaInstance(173964147, false, WidgetConfigSingletons(7))

    @JvmField
    val lambda6 = composableLambdaInstance(-2134918934, false, WidgetConfigSingletons(8))

    @JvmField
    val lambda7 = composableLambdaInstance(546170692, false, WidgetConfigSingletons(9))

    @JvmField
    val lambda8 = composableLambdaInstance(-410534354, false, WidgetConfigSingletons(10))

    /**
     * Content is a restartable composable. The body between startRestartGroup and endRestartGroup
     * runs when shouldExecute allows it, and the registered update scope re-invokes Content with
     * the lowest bit of changed set.
     */
    @JvmStatic
    fun Content(composer: Composer, changed: Int) {
        composer.startRestartGroup(-1895306610)
        if (composer.shouldExecute(changed != 0, changed and 1)) {
            val context = composer.consume(LocalContext)

            // Remembered values are read in a fixed order: scope, the four states, then the
            // effect. Adding or reordering a remember shifts which slot each as cast reads, and a
            // mismatch throws.
            var rememberedScope = composer.rememberedValue()
            if (rememberedScope == Composer.Empty) {
                // The scope lives as long as this remembered slot and is handed to
                // ConfigurationFabContent.
                rememberedScope = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                composer.updateRememberedValue(rememberedScope)
            }
            val scope = rememberedScope as CoroutineScope

            val configurationState = rememberConfigurationApplier(WidgetContent, composer)

            var rememberedRaceTypes = composer.rememberedValue()
            if (rememberedRaceTypes == Composer.Empty) {
                // Race types start from RaceType.allValues() with every entry unselected.
                // The effect below receives these states together with the stored values.
                rememberedRaceTypes = mutableStateOf(RaceType.allValues().map { ItemSelection(it, false) })
                composer.updateRememberedValue(rememberedRaceTypes)
            }
            val raceTypes = rememberedRaceTypes as MutableState<List<ItemSelection>>

            var rememberedStepTypes = composer.rememberedValue()
            if (rememberedStepTypes == Composer.Empty) {
                // Step types start from every StepType entry, all unselected.
                rememberedStepTypes = mutableStateOf(StepType.entries.map { ItemSelection(it, false) })
                composer.updateRememberedValue(rememberedStepTypes)
            }
            val stepTypes = rememberedStepTypes as MutableState<List<ItemSelection>>

            // Both exclusion flags start false until the stored values are loaded.
            var rememberedExcludeSprintRaces = composer.rememberedValue()
            if (rememberedExcludeSprintRaces == Composer.Empty) {
                rememberedExcludeSprintRaces = mutableStateOf(false)
                composer.updateRememberedValue(rememberedExcludeSprintRaces)
            }
            val excludeSprintRacesState = rememberedExcludeSprintRaces as MutableState<Boolean>

            var rememberedExcludeNextWeekendRace = composer.rememberedValue()
            if (rememberedExcludeNextWeekendRace == Composer.Empty) {
                rememberedExcludeNextWeekendRace = mutableStateOf(false)
                composer.updateRememberedValue(rememberedExcludeNextWeekendRace)
            }
            val excludeNextWeekendRaceState = rememberedExcludeNextWeekendRace as MutableState<Boolean>

            val widgetState = configurationState.stateHolder
            if (configurationState.glanceId == null) {
                // no widget to configure
                val activity = configurationState.activity
                // RESULT_CANCELED is set before finish, so the activity that started this one
                // receives the configuration as cancelled.
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
                // The early return skips the restart scope registered at the end, so this path
                // registers its own.
                composer.endRestartGroup()?.updateScope { c, _ -> Content(c, updateChangedFlags(changed or 1)) }
                return
            }

            // A missing key, or a widget state value that is null or not Preferences, falls back to an
            // empty set or false. The screen then renders with nothing selected and both
            // exclusions off.
            val selectedRaceTypes: Set<String> =
                (widgetState.value as? Preferences)?.get(ListWidgetReceiver.raceTypeListKey) ?: emptySet()
            val selectedStepTypes: Set<String> =
                (widgetState.value as? Preferences)?.get(ListWidgetReceiver.stepTypeListKey) ?: emptySet()
            val excludeSprintRaces: Boolean =
                (widgetState.value as? Preferences)?.get(ListWidgetReceiver.excludeSprintRaceKey) ?: false
            val excludeOtherRaces: Boolean =
                (widgetState.value as? Preferences)?.get(ListWidgetReceiver.excludeOutsideCurrentWeekKey) ?: false

            // loads the stored selections into the screen states whenever they change
            val effectKeys = arrayOf<Any?>(Unit, selectedRaceTypes, selectedStepTypes, excludeSprintRaces, excludeOtherRaces)
            // Each changed call consumes a slot and compares with its last value. Boolean or does
            // not short-circuit, so all four run and the slot sequence stays the same whichever
            // key changed.
            val keysChanged = composer.changed(selectedRaceTypes) or composer.changed(selectedStepTypes) or
                    composer.changed(excludeSprintRaces) or composer.changed(excludeOtherRaces)
            var effect = composer.rememberedValue()
            // A new SelectionStateLoader is built only when a key changed. LaunchedEffect restarts
            // on the same keys, so the loader it runs holds the current stored values.
            if (keysChanged || effect == Composer.Empty) {
                effect = SelectionStateLoader(
                    selectedRaceTypes,
                    selectedStepTypes,
                    excludeSprintRaces,
                    excludeOtherRaces,
                    raceTypes,
                    stepTypes,
                    excludeSprintRacesState,
                    excludeNextWeekendRaceState
                )
                composer.updateRememberedValue(effect)
            }
            // The remembered loader doubles as the suspend block that LaunchedEffect runs.
            val block = effect as suspend CoroutineScope.() -> Unit
            (@Composable { LaunchedEffect(*effectKeys, block = block) } as (Composer, Int) -> Unit)(composer, 0)

            // The theme background is read on each pass and used as the Scaffold container color.
            val containerColor = (@Composable { MaterialTheme.colorScheme.background } as (Composer, Int) -> Color)(composer, 0)
            // fabContent and screenContent receive the same state objects the loader fills, so
            // loading and editing act on one shared set of states.
            val fabContent = composableLambda(
                composer, 1318869735, true,
                ConfigurationFabContent(
                    context,
                    scope,
                    configurationState,
                    raceTypes,
                    stepTypes,
                    excludeSprintRacesState,
                    excludeNextWeekendRaceState
                ),
            ) as @Composable () -> Unit
            val screenContent = composableLambda(
                composer, -1258484449, true,
                ScreenContentLambda(
                    configurationState,
                    raceTypes,
                    stepTypes,
                    excludeSprintRacesState,
                    excludeNextWeekendRaceState,
                    5
                ),
            )
            (@Composable {
                // The Scaffold's content slot passes its padding values as the first argument of
                // screenContent.
                Scaffold(
                    topBar = lambda2 as @Composable () -> Unit,
                    floatingActionButton = fabContent,
                    containerColor = containerColor,
                    content = { screenContent(it, currentComposer, 0) },
                )
            } as (Composer, Int) -> Unit)(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        // This scope is also registered on the normal path, so a recomposition re-enters Content
        // with changed or 1.
        composer.endRestartGroup()?.updateScope { c, _ -> Content(c, updateChangedFlags(changed or 1)) }
    }

    /**
     * Reads the current Preferences from stateHolder, overwrites the four list-widget keys and
     * stores a new Preferences object back. requireNotNull throws IllegalArgumentException while
     * the state is still null, and the cast throws if the state holds anything other than
     * Preferences. Only selected entries are written, as a set, so an empty selection stores an
     * empty set. For example, races [A on, B off, C on] are stored as {A.key, C.key}.
     */
    @JvmStatic
    fun saveSelections(
        configurationState: ConfigurationApplier,
        raceTypes: MutableState<List<ItemSelection>>,
        stepTypes: MutableState<List<ItemSelection>>,
        excludeSprintRaces: MutableState<Boolean>,
        excludeOtherRaces: MutableState<Boolean>,
    ) {
        val widgetState = configurationState.stateHolder
        requireNotNull(widgetState.value)

        val mutablePrefs = (widgetState.value as Preferences).toMutablePreferences()

        // Every selected obj in raceTypes must be a RaceType, and every selected obj in stepTypes
        // must be a StepType, or these casts throw.
        mutablePrefs.set(ListWidgetReceiver.raceTypeListKey, raceTypes.value
            .filter { it.isSelected }
            .map { (it.obj as RaceType).key }
            .toSet())
        mutablePrefs.set(ListWidgetReceiver.stepTypeListKey, stepTypes.value
            .filter { it.isSelected }
            .map { (it.obj as StepType).type }
            .toSet())
        mutablePrefs.set(ListWidgetReceiver.excludeSprintRaceKey, excludeSprintRaces.value)
        mutablePrefs.set(ListWidgetReceiver.excludeOutsideCurrentWeekKey, excludeOtherRaces.value)

        // Assigning a fresh Preferences object replaces the state value, so observers of
        // stateHolder see the change. The mutable copy itself is never stored.
        widgetState.value = mutablePrefs.toPreferences()
    }
}
