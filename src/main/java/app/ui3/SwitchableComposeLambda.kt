/*
 * Holds one of three composable bodies chosen by branch, with first and second as captured values.
 * Branches 0 and 1 pass them to RaceScreen or CalendarScreen along with p3 as the composer. Any
 * other branch draws one CalendarDayCell for the day in p2, using first as a map from days to
 * entry lists and second as the selected-day holder. invoke always returns Unit.
 */
package app.ui3

import app.calendar.ui.StateUpdater
import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import e4.ValueComparator
import app.domain.RaceAndStepPair
import app.prefs.RaceRepository
import app.calendar.sync.CalendarKt
import app.race.notify.y0_2
import app.calendar.items.RaceScreenKt

class SwitchableComposeLambda(
    val branch: Int,
    val first: Any?,
    val second: Any?,
) : (Any?, Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (branch) {
            0 -> {
                val navController = first as t6.y_2
                val repository = second as RaceRepository
                RaceScreenKt.RaceScreen(navController, repository, p3 as l1.m_2, RaceRepository.`$stable` shl 3)
            }
            1 -> {
                val navController = first as t6.y_2
                val repository = second as RaceRepository
                CalendarKt.CalendarScreen(navController, repository, p3 as l1.m_2, RaceRepository.`$stable` shl 3)
            }
            else -> {
                val eventsByDate = first as LinkedHashMap<*, *>
                val selectedDay = second as y0_2
                val day = p2 as be.a_2
                val composer = p3 as l1.m_2
                var changed = p4 as Int
                // If neither bit 16 nor bit 32 is set, composerImpl.f(day) picks which one is
                // added: 32 when it returns true, 16 otherwise.
                if ((changed and 0x30) == 0) {
                    changed = changed or if ((composer as l1.r_2).f(day)) 32 else 16
                }
                // Skipping is only allowed when the day argument is known to be unchanged
                val shouldExecute = (changed and 0x91) != 144
                val composerImpl = composer as l1.r_2
                if (composerImpl.O(changed and 1, shouldExecute)) {
                    composerImpl.Y(-2022680003)
                    // A day that is missing from the map, or mapped to null, is drawn with an
                    // empty color list.
                    val entries: Iterable<*> = eventsByDate[day.t] as List<*>? ?: emptyList<Any?>()
                    val colors = ArrayList<h2.t_2>(bf.r_2.p0(entries, 10))
                    for (item in entries) {
                        val entry = item as RaceAndStepPair
                        // Each entry adds one color from its race series, resolved with the
                        // Context read from the composer.
                        val color = entry.race.series.color(composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context)
                        colors.add(h2.t_2(color))
                    }
                    composerImpl.p(false)
                    val sortedColors = bf.q_2.i1(bf.q_2.z0(colors), ValueComparator(6))
                    // The day is non-null after its cast, so a null selected value never matches
                    // and no cell is selected until one is chosen.
                    val isSelected = (selectedDay.getValue() as be.a_2?) == day
                    var onClick = composerImpl.L()
                    // The click handler is created only when the slot is empty and is never
                    // rebuilt, so it stays bound to the selectedDay captured on first composition.
                    if (onClick === l1.l.a) {
                        onClick = StateUpdater(selectedDay, 3)
                        composerImpl.j0(onClick)
                    }
                    // The flags shift the caller's bits into place; for example, changed 32 gives
                    // 32 shr 3 = 4, which stays 4 after masking with 0xe, and adding 0xc00 gives
                    // 0xc04.
                    CalendarKt.CalendarDayCell(
                        day,
                        isSelected,
                        sortedColors,
                        onClick as (be.a_2) -> Unit,
                        composerImpl,
                        ((changed shr 3) and 0xe) or 0xc00
                    )
                } else {
                    composerImpl.R()
                }
            }
        }
        return Unit
    }
}
