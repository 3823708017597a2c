package app.widget

import android.app.Activity
import android.content.Context
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.internal.measurement.h4_2
import com.drasara.nextgp_f1motogp.ui.widget.list.ListWidgetReceiver
import app.domain.RaceType
import app.domain.StepType
import app.ui3.ScreenContentLambda
import app.ui4.ConfigurationFabContent
import app.ui5.ItemSelection
import app.ui3.ScreenLambda

object WidgetListScreen {

    @JvmField
    val lambda1 = t1.c_2(ScreenLambda(3), false, -1264871410)

    @JvmField
    val lambda2 = t1.c_2(ScreenLambda(4), false, 611835210)

    @JvmField
    val lambda3 = t1.c_2(ScreenLambda(5), false, -1831146843)

    @JvmField
    val lambda4 = t1.c_2(ScreenLambda(6), false, -836296592)

    @JvmField
    val lambda5 = t1.c_2(ScreenLambda(7), false, 173964147)

    @JvmField
    val lambda6 = t1.c_2(ScreenLambda(8), false, -2134918934)

    @JvmField
    val lambda7 = t1.c_2(ScreenLambda(9), false, 546170692)

    @JvmField
    val lambda8 = t1.c_2(ScreenLambda(10), false, -410534354)

    @JvmStatic
    fun Content(composer: l1.m_2, changed: Int) {
        val composerImpl = composer as l1.r_2
        composerImpl.a0(-1895306610)
        if (composerImpl.O(changed and 1, changed != 0)) {
            val context = composerImpl.j(LocalContext) as Context
            val empty = l1.l.a

            var rememberedScope = composerImpl.L()
            if (rememberedScope == empty) {
                rememberedScope = l1.s.p(composerImpl)
                composerImpl.j0(rememberedScope)
            }
            val scope = rememberedScope as ji.y_2

            val configurationState = h4_2.D(WidgetContent, composerImpl)

            var rememberedRaceTypes = composerImpl.L()
            if (rememberedRaceTypes == empty) {
                // Race types start from RaceType.valuesFor(context) with every entry unselected.
                // The effect below receives these states together with the stored values.
                rememberedRaceTypes = l1.s.A(RaceType.valuesFor(context).map { ItemSelection(it, false) })
                composerImpl.j0(rememberedRaceTypes)
            }
            val raceTypes = rememberedRaceTypes as l1.y0_2<List<ItemSelection<*>>>

            var rememberedStepTypes = composerImpl.L()
            if (rememberedStepTypes == empty) {
                rememberedStepTypes = l1.s.A(StepType.entries.map { ItemSelection(it, false) })
                composerImpl.j0(rememberedStepTypes)
            }
            val stepTypes = rememberedStepTypes as l1.y0_2<List<ItemSelection<*>>>

            var rememberedExcludeSprintRaces = composerImpl.L()
            if (rememberedExcludeSprintRaces == empty) {
                rememberedExcludeSprintRaces = l1.s.A(false)
                composerImpl.j0(rememberedExcludeSprintRaces)
            }
            val excludeSprintRacesState = rememberedExcludeSprintRaces as l1.y0_2<Boolean>

            var rememberedExcludeNextWeekendRace = composerImpl.L()
            if (rememberedExcludeNextWeekendRace == empty) {
                rememberedExcludeNextWeekendRace = l1.s.A(false)
                composerImpl.j0(rememberedExcludeNextWeekendRace)
            }
            val excludeNextWeekendRaceState = rememberedExcludeNextWeekendRace as l1.y0_2<Boolean>

            val widgetState = configurationState.d
            // Without a widget to configure, the activity finishes as cancelled and nothing below
            // runs, including the stored-value reads and the scaffold.
            if (configurationState.a == null) {
                // no widget to configure
                val activity = configurationState.c
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
                // The early return skips the ScreenLambda(changed, 12) assignment at the end, so
                // this path sets its own ScreenLambda with 11.
                composerImpl.r()?.d = ScreenLambda(changed, 11)
                return
            }

            // A missing key, or a widget state value that is null or not o5.b_2, falls back to an
            // empty set or false. The screen then renders with nothing selected and both
            // exclusions off.
            val selectedRaceTypes: Set<String> =
                (widgetState.value as? o5.b_2)?.c(ListWidgetReceiver.KEY_SELECTED_RACE_TYPES) ?: emptySet()
            val selectedStepTypes: Set<String> =
                (widgetState.value as? o5.b_2)?.c(ListWidgetReceiver.KEY_SELECTED_STEP_TYPES) ?: emptySet()
            val excludeSprintRaces: Boolean =
                (widgetState.value as? o5.b_2)?.c(ListWidgetReceiver.KEY_EXCLUDE_SPRINT_RACES) ?: false
            val excludeOtherRaces: Boolean =
                (widgetState.value as? o5.b_2)?.c(ListWidgetReceiver.KEY_EXCLUDE_OTHER_RACES_OUTSIDE_WEEK) ?: false

            // loads the stored selections into the screen states whenever they change
            val effectKeys = arrayOf<Any?>(Unit, selectedRaceTypes, selectedStepTypes, excludeSprintRaces, excludeOtherRaces)
            val keysChanged = composerImpl.h(selectedRaceTypes) or composerImpl.h(selectedStepTypes) or
                    composerImpl.g(excludeSprintRaces) or composerImpl.g(excludeOtherRaces)
            var effect = composerImpl.L()
            // The loader is rebuilt whenever any of the four stored values differs or none exists
            // yet, so it always captures the current stored values and the same four states.
            if (keysChanged || effect == empty) {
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
                composerImpl.j0(effect)
            }
            l1.s.h(effectKeys, effect as suspend ji.y_2.() -> Unit, composerImpl)

            val containerColor = (composerImpl.j(g1.l0_2.a) as g1.k0_2).n
            val fabContent = t1.d_2.d(
                1318869735,
                ConfigurationFabContent(
                    context,
                    scope,
                    configurationState,
                    raceTypes,
                    stepTypes,
                    excludeSprintRacesState,
                    excludeNextWeekendRaceState
                ),
                composerImpl
            )
            val screenContent = t1.d_2.d(
                -1258484449,
                ScreenContentLambda(
                    configurationState,
                    raceTypes,
                    stepTypes,
                    excludeSprintRacesState,
                    excludeNextWeekendRaceState,
                    5
                ),
                composerImpl
            )
            g1.n6_2.a(
                null,
                lambda2,
                null,
                null,
                fabContent,
                0,
                containerColor,
                0L,
                null,
                screenContent,
                composerImpl,
                805330992,
                429
            )
        } else {
            com.drasara.nextgp_f1motogp.R()
        }
        composerImpl.r()?.d = ScreenLambda(changed, 12)
    }

    @JvmStatic
    fun saveSelections(
        configurationState: k9.b_2,
        raceTypes: l1.y0_2<List<ItemSelection<*>>>,
        stepTypes: l1.y0_2<List<ItemSelection<*>>>,
        excludeSprintRaces: l1.y0_2<Boolean>,
        excludeOtherRaces: l1.y0_2<Boolean>,
    ) {
        val widgetState = configurationState.d
        // A null value throws IllegalArgumentException before any key is written.
        requireNotNull(widgetState.value)

        // A non-null value of another type throws ClassCastException here.
        val mutablePrefs = (widgetState.value as o5.b_2).g()

        // Only selected entries are stored, as their value strings. Equal values collapse in the
        // set, and selecting nothing stores an empty set. Every item must be a RaceType, or the
        // cast throws.
        mutablePrefs.e(ListWidgetReceiver.KEY_SELECTED_RACE_TYPES, raceTypes.value
            .filter { it.selected }
            .map { (it.item as RaceType).value }
            .toSet())
        // Every item here must be a StepType, or the cast throws.
        mutablePrefs.e(ListWidgetReceiver.KEY_SELECTED_STEP_TYPES, stepTypes.value
            .filter { it.selected }
            .map { (it.item as StepType).value }
            .toSet())
        mutablePrefs.e(ListWidgetReceiver.KEY_EXCLUDE_SPRINT_RACES, excludeSprintRaces.value)
        mutablePrefs.e(ListWidgetReceiver.KEY_EXCLUDE_OTHER_RACES_OUTSIDE_WEEK, excludeOtherRaces.value)

        // All four keys go into one mutable copy, and widgetState.value is assigned once, so a
        // state with only some keys written is never assigned.
        widgetState.value = mutablePrefs.h()
    }
}
