/*
 * Wraps a downstream collector and converts each emitted value according to an integer mode before
 * forwarding it. Modes 0 and 1 map database lists to domain lists. Mode 2 emits, throws or fails
 * depending on the subtype of the value. Any other mode forwards only non-null values, unchanged.
 */
package app.prefs

import app.race.database.RaceHasStepsDatabaseModel
import app.race.database.StandingHasEntriesDatabaseModel
import app.race.database.toDomain
import kotlinx.coroutines.flow.FlowCollector

// Converts each value according to mode before passing it downstream
class RaceFlowMapper(
    private val downstream: FlowCollector<Any?>,
    private val mode: Int,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // The casts are unchecked, so a value of the wrong type for its mode fails with a
        // ClassCastException.
        when (mode) {
            0 -> downstream.emit((value as List<RaceHasStepsDatabaseModel>).toDomain())
            1 -> downstream.emit((value as List<StandingHasEntriesDatabaseModel>).map { io.sentry.config.a_2.h(it) })
            2 -> when (val state = value as k5.r0_2<*>) {
                is k5.l0_2 -> throw state.b
                is k5.d_2 -> downstream.emit(state.b)
                is k5.j0_2, is k5.s0_2 -> {
                    error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }

                else -> throw NoWhenBranchMatchedException()
            }

            else -> if (value != null) downstream.emit(value)
        }
    }
}
