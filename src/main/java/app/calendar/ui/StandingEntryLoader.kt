/*
 * A single suspending function object whose behaviour is fixed by whichever of three public
 * constructors built it. Each constructor stores a kind and a captured value that invoke later
 * casts back to its type. invoke branches on that kind: it wraps a drag scope for a drag block,
 * streams standings from the database into a session collector, or emits a transformed value into
 * a session collector.
 */
package app.calendar.ui

import flows.SessionFailure
import flows.SessionState
import persistence.FlowFactory
import app.prefs.RaceFlowMapper
import app.prefs.StandingsWidgetLoader

/**
 * Suspending block selected by [kind]: 0 runs the drag block, 1 streams the stored standings,
 * 2 emits the transformed value.
 */
class StandingEntryLoader private constructor(
    val kind: Int,
    val dragBlock: DragBlock?,
    val captured: Any?,
) : suspend (Any?, Any?) -> Unit {

    /**
     * Only kind 0 uses dragBlock; the other constructors leave it null, which the !! in invoke
     * depends on.
     */
    constructor(dragBlock: DragBlock, controller: DragController) : this(0, dragBlock, controller)

    constructor(loader: StandingsWidgetLoader) : this(1, null, loader)

    constructor(transform: suspend (Any?) -> Any?) : this(2, null, transform)

    override suspend fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                val scope = first as DragScope
                dragBlock!!.invoke(DragScopeAdapter(0, captured as DragController, scope))
            }
            1 -> {
                val collector = first as SessionState
                val dao = (captured as StandingsWidgetLoader).database.standingsDao()
                val standings = FlowFactory.createFlow(
                    dao.db,
                    true,
                    arrayOf("StandingEntryDatabaseModel", "standingDatabaseModel"),
                    QueryCallable(4, dao),
                )
                // The flow is built before this check, and a SessionFailure collector rethrows its
                // error instead of collecting.
                if (collector is SessionFailure) {
                    throw collector.error
                }
                standings.collect(RaceFlowMapper(collector, 1))
            }
            else -> {
                // Only this branch uses the second argument; it is passed through the transform
                // before it is emitted.
                val collector = first as SessionState
                @Suppress("UNCHECKED_CAST")
                val transform = captured as suspend (Any?) -> Any?
                collector.emit(transform(second))
            }
        }
    }
}
