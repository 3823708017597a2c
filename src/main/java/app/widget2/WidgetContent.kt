package app.widget2

import android.app.Activity
import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.calendar.items.ComposeLambda
import app.domain.RaceType
import app.domain.StepType
import app.selection.SelectionContent
import app.ui5.ItemSelection
import com.google.android.gms.internal.measurement.h4_2
import com.drasara.nextgp_f1motogp.ui.widget.single.SingleWidgetReceiver
import app.compose.k0_2
import app.compose.l0_2
import app.compose.n6_2
import ji.y_2
import glance.config.b_2
import app.race.notify.l
import app.race.notify.m_2
import app.race.notify.r_2
import app.race.notify.s
import app.race.notify.y0_2

object WidgetContent {
    @JvmField val lambdaA = t1.c_2(ComposeLambda(14), false, 151445752)
    @JvmField val lambdaB = t1.c_2(ComposeLambda(15), false, -219756748)
    @JvmField val lambdaC = t1.c_2(ComposeLambda(16), false, 1421601231)
    @JvmField val lambdaD = t1.c_2(ComposeLambda(17), false, -305014566)
    @JvmField val lambdaE = t1.c_2(ComposeLambda(18), false, -107053283)

    @JvmStatic
    fun SingleWidgetContent(composer: m_2, changed: Int) {
        val composerImpl = composer as r_2
        composerImpl.a0(-106392712)
        if (composerImpl.O(changed and 1, changed != 0)) {
            val context = composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context
            val empty = l.a
            // L returns the stored slot value, or the empty marker on first composition; j0 stores
            // the new value so later recompositions reuse the same object.
            var remember = composerImpl.L()
            if (remember == empty) {
                remember = s.p(composerImpl)
                composerImpl.j0(remember)
            }
            val coroutineScope = remember as y_2
            val dataStore = h4_2.D(SingleWidget, composerImpl)
            var remember2 = composerImpl.L()
            if (remember2 == empty) {
                // Both selection lists start with nothing selected.
                remember2 = s.A(RaceType.allValues(context).map { ItemSelection(it, false) })
                composerImpl.j0(remember2)
            }
            @Suppress("UNCHECKED_CAST")
            val raceItems = remember2 as y0_2<List<ItemSelection<RaceType>>>
            var remember4 = composerImpl.L()
            if (remember4 == empty) {
                remember4 = s.A(StepType.entries.map { ItemSelection(it, false) })
                composerImpl.j0(remember4)
            }
            @Suppress("UNCHECKED_CAST")
            val stepItems = remember4 as y0_2<List<ItemSelection<StepType>>>
            var remember5 = composerImpl.L()
            if (remember5 == empty) {
                remember5 = s.A(true)
                composerImpl.j0(remember5)
            }
            @Suppress("UNCHECKED_CAST")
            val show = remember5 as y0_2<Boolean>
            val glanceId = dataStore.a
            val currentState = dataStore.d
            if (glanceId == null) {
                // No widget to configure: close the configuration screen
                val activity: Activity = dataStore.c
                // Result code 0 is Activity.RESULT_CANCELED, so the configuration is reported as
                // cancelled.
                activity.setResult(0)
                activity.finish()
                // The restart lambda is registered before the early return, so this path can still
                // recompose.
                val scope = composerImpl.r()
                if (scope != null) {
                    scope.d = ComposeLambda(changed, 19)
                }
                return
            }
            // A missing key, or state that is not an o5.b_2, gives an empty race key.
            val raceKey = ((currentState.value as? o5.b_2)?.c(SingleWidgetReceiver.RACE_TYPE_KEY) as String?) ?: ""
            val raceType = RaceType.fromKey(context, raceKey)
            // Without a stored step, a configured race type defaults to the race step
            val stepKey = ((currentState.value as? o5.b_2)?.c(SingleWidgetReceiver.STEP_TYPE_KEY) as String?)
                ?: if (raceType != null) "race" else ""
            val step = StepType.fromKey(stepKey)
            // Favorites default to true when nothing is stored.
            val favorites = ((currentState.value as? o5.b_2)?.c(SingleWidgetReceiver.FAVORITES_KEY) as Boolean?) ?: true
            val keys = arrayOf<Any?>(Unit, raceType, step, favorites)
            // Non-short-circuit `or` makes all three change checks run and record their current
            // values. A null race type or step is tracked as ordinal -1.
            val invalid = composerImpl.d(raceType?.ordinal ?: -1) or
                composerImpl.d(step?.ordinal ?: -1) or
                composerImpl.g(favorites)
            var remember6 = composerImpl.L()
            // The effect is rebuilt whenever a stored setting changes, so it always holds the
            // current values.
            if (invalid || remember6 == empty) {
                remember6 = SelectionSyncEffect(raceType, step, favorites, raceItems, stepItems, show, null)
                composerImpl.j0(remember6)
            }
            s.h(keys, remember6 as SelectionSyncEffect, composerImpl)
            val containerColor = (composerImpl.j(l0_2.a) as k0_2).n
            val actionContent = t1.d_2.d(
                635589009,
                FloatingActionContent(coroutineScope, dataStore, context, raceItems, stepItems),
                composerImpl
            )
            val bodyContent = t1.d_2.d(
                1994347977,
                SelectionContent(dataStore, raceItems, stepItems, show, 4),
                composerImpl
            )
            n6_2.a(null, lambdaB, null, null, actionContent, 0, containerColor, 0L, null, bodyContent, composerImpl, 805330992, 429)
        } else {
            com.drasara.nextgp_f1motogp.R()
        }
        // This registration covers the normal and skipped paths.
        val scope = composerImpl.r() ?: return
        scope.d = ComposeLambda(changed, 20)
    }

    @JvmStatic
    fun savePreferences(
        context: b_2,
        race: y0_2<out List<ItemSelection<*>>>,
        step: y0_2<out List<ItemSelection<*>>>,
        favorites: y0_2<Boolean>
    ): Unit {
        val dataStore = context.d
        // Nothing is written unless both lists have a selected item, so a partial choice is never
        // stored.
        val selectedRace = race.value.firstOrNull { it.selected } ?: return
        val selectedStep = step.value.firstOrNull { it.selected } ?: return
        // This throws if the data store has no value yet.
        requireNotNull(dataStore.value)
        // Edits go into the result of g() and are stored only by the assignment at the end.
        val preferences = (dataStore.value as o5.b_2).g()
        // The saved key strings are read back in SingleWidgetContent through fromKey.
        preferences.e(SingleWidgetReceiver.RACE_TYPE_KEY, (selectedRace.item as RaceType).key)
        preferences.e(SingleWidgetReceiver.STEP_TYPE_KEY, (selectedStep.item as StepType).key)
        preferences.e(SingleWidgetReceiver.FAVORITES_KEY, favorites.value)
        dataStore.value = preferences.h()
    }
}
