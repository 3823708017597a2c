/*
 * Packs several unrelated two-argument callbacks into one function type, picked by the integer
 * kind given at construction. Kinds 0, 1, 2, 4 and 5 render a composable for the target, using the
 * composer passed in p1. Kind 3 renders a standing entry inside a container and can skip when
 * nothing changed. Kind 6 flattens a saver's map into a list, kind 7 queues applied sets for an
 * observer, and any other kind records a pointer offset. The target is cast to whatever type its
 * kind expects, so a mismatched pair throws ClassCastException on the first invoke.
 */
package app.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import app.domain.StandingEntry
import app.heartbeat.FlagProvider
import app.settings.SettingsContentLambda
import app.util3.AppHelpers
import com.drasara.nextgp_f1motogp.ui.widget.list.ListWidgetConfigurationActivity
import com.drasara.nextgp_f1motogp.ui.widget.single.SingleWidgetConfigurationActivity
import com.drasara.nextgp_f1motogp.ui.widget.standing_list.StandingListWidgetConfigurationActivity
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import screen.ScreenState
import animation.ContentState

// Lambda à deux arguments dont le comportement dépend de [kind]
class DispatchLambda(
    private val kind: Int,
    private val target: Any?
) : (Any?, Any?) -> Any? {

    /**
     * Takes target first and kind last, the reverse of the primary constructor; flags is not
     * stored.
     */
    constructor(
        target: Any?,
        flags: Int,
        kind: Int
    ) : this(kind, target)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val activity = target as ListWidgetConfigurationActivity
                // p2 is ignored here, and the changed mask passed on is built from 1 by
                // updateChangedFlags rather than taken from the caller.
                activity.Content(p1 as Composer, updateChangedFlags(1))
                return Unit
            }
            1 -> {
                AppHelpers.Screen(target as ScreenState, p1 as Composer, updateChangedFlags(1))
                return Unit
            }
            2 -> {
                val activity = target as SingleWidgetConfigurationActivity
                activity.Content(p1 as Composer, updateChangedFlags(1))
                return Unit
            }
            3 -> {
                val entry = target as StandingEntry
                val composer = p1 as Composer
                val changed = p2 as Int
                // A value of 2 in the low two bits of changed means the caller reported no
                // parameter change. For example, changed = 2 gives parametersChanged = false and
                // flags 0, which lets the composer skip. Changed = 3 or 0 forces execution.
                if (composer.shouldExecute(parametersChanged = (changed and 3) != 2, flags = changed and 1)) {
                    FlagProvider.Container(
                        AppHelpers.defaultModifier(),
                        0,
                        0,
                        t1.d_2.d(-2005862768, SettingsContentLambda(entry, 2), composer),
                        composer,
                        3072,
                        6
                    )
                } else {
                    // When skipping, the group must still be closed so the slot table stays
                    // aligned with the previous composition.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val activity = target as StandingListWidgetConfigurationActivity
                activity.Content(p1 as Composer, updateChangedFlags(1))
                return Unit
            }
            5 -> {
                val state = target as ContentState
                state.Content(p1 as Composer, updateChangedFlags(1))
                return Unit
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val save = target as (SaverScope, Any?) -> Map<*, *>
                val scope = p1 as SaverScope
                val list = ArrayList<Any?>()
                // Keys and values are interleaved in the map's iteration order, so {a=1, b=2}
                // becomes [a, 1, b, 2].
                for (entry in save(scope, p2).entries) {
                    list.add(entry.key)
                    list.add(entry.value)
                }
                return list
            }
            7 -> {
                val observer = target as x1.v_2
                val applied = p1 as Set<*>
                val pending: AtomicReference<Any?> = observer.b
                while (true) {
                    val current = pending.get()
                    // An empty slot takes the applied set itself, a lone set becomes a two-element
                    // list, and an existing list gets the new set appended, so several
                    // notifications accumulate in one value.
                    val updated: Collection<*> = when (current) {
                        null -> applied
                        is Set<*> -> listOf(current, applied)
                        is List<*> -> current + listOf(applied)
                        else -> l1.t_2.b("Unexpected notification")
                    }
                    // The compare-and-set is retried while the reference still holds the value
                    // read. If another thread replaced that value, the outer loop rebuilds updated
                    // from the new one, so no applied set is lost.
                    do {
                        if (pending.compareAndSet(current, updated)) {
                            if (observer.c()) {
                                observer.a.invoke(n0.i1_2(20, observer))
                            }
                            return Unit
                        }
                    } while (pending.get() === current)
                }
            }
            else -> {
                // Reached for every kind outside 0 to 7.
                val ref = target as Ref.LongRef
                val change = p1 as PointerInputChange
                val offset = p2 as Offset
                // The change is consumed before the offset is stored. packedValue holds both float
                // coordinates in a single Long, which is why the target is a LongRef.
                change.consume()
                ref.element = offset.packedValue
                return Unit
            }
        }
    }
}
