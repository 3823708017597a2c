/*
 * Packs many unrelated zero-argument jobs into one callable: the integer kind picks a branch of
 * invoke, which casts first and second to the types that branch expects and returns either a value
 * or Unit. Branches update Compose state, store a result in a Ref, launch a coroutine, pop a
 * navigation back stack, fire a text-classification intent, build name maps for a serial
 * descriptor, compute a magnifier center and search a composition's slot table. Each kind must be
 * paired with arguments of matching types, or invoke fails with ClassCastException, and any kind
 * above 16 falls to the last branch.
 */
package app.settings2

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.view.textclassifier.TextClassification
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.play_billing.s1_2
import common.SelectableSport
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/** Zero-argument action whose behaviour is chosen by [kind] and which works on [first] and [second]. */
class DeferredAction(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : () -> Any? {

    /**
     * Shortcut for kind 14, so invoking launches block in scope.
     */
    constructor(scope: CoroutineScope, block: suspend () -> Unit) : this(14, scope, block)

    /**
     * Shortcut for kind 6, which trims navigatorState's back stack at entry.
     */
    constructor(navigatorState: t6.k, entry: t6.i_2, saveState: Boolean) : this(6, navigatorState, entry)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            // List.indexOf gives -1 when second is absent; for example list [a, b, c] and c yields
            // a state holding 2.
            0 -> mutableStateOf((first as List<*>).indexOf(second))
            1 -> {
                val toggled = first as SelectableSport
                val items = second as MutableState<List<SelectableSport>>
                val newSelected = !toggled.selected
                // The whole list is rebuilt rather than mutated, so assigning value notifies
                // readers; every item equal to toggled gets the same flipped flag, others keep
                // theirs.
                items.value = items.value.map { item ->
                    item.copy(selected = if (item == toggled) newSelected else item.selected)
                }
                Unit
            }
            // The function runs now and its result lands in the shared Ref, where the caller reads
            // it after invoke returns.
            2 -> {
                (first as Ref.ObjectRef<Any?>).element = (second as Function0<*>).invoke()
                Unit
            }
            3 -> {
                val size = io.sentry.config.a_2.Y((first as u0.d_2).w0((second as Function0<*>).invoke() as y2.s))
                y3.j_2(size)
            }
            4 -> {
                val owner = first as q0.d_2
                val target = second as q0.g_2
                owner.d.invoke(target)
                Unit
            }
            5 -> {
                // The request code is the text's hash, or 0 when there is no text, so different
                // texts give different request codes.
                val context = first as Context
                val classification = second as TextClassification
                val text = classification.text
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    text?.hashCode() ?: 0,
                    classification.intent,
                    201326592
                )
                // From API 34 the PendingIntent is handed to s0.m_2.a; older versions call send
                // directly.
                if (Build.VERSION.SDK_INT >= 34) {
                    s0.m_2.a(pendingIntent)
                } else {
                    pendingIntent.send()
                }
                Unit
            }
            6 -> {
                val navigatorState = first as t6.k
                val entry = second as t6.i_2
                // The back stack is read and replaced while holding navigatorState.a, so two trims
                // cannot interleave.
                synchronized(navigatorState.a) {
                    val backStack: mi.d1 = navigatorState.b
                    // Keep every entry above the popped one.
                    val remaining = ArrayList<Any?>()
                    // Copying stops at the first entry equal to entry; for stack [A, B, C] and
                    // entry B the result is [A], and if entry is absent the whole stack is kept.
                    for (item in backStack.value as Iterable<*>) {
                        if (item as t6.i_2 == entry) {
                            break
                        }
                        remaining.add(item)
                    }
                    backStack.j(null, remaining)
                }
                Unit
            }
            7 -> {
                val serialName = first as String
                val serializer = second as ti.d_2
                s1_2.i(serialName, vi.c_2.d, emptyArray<vi.f_2>(), ti.c_2(serializer, 0))
            }
            8 -> {
                (first as u6.n_2).e(second as t6.i_2, false)
                Unit
            }
            9 -> {
                (first as li.l).k(second)
                Unit
            }
            10 -> {
                val serializer = first as xi.u_2
                val serialName = second as String
                // An existing descriptor on the serializer is reused; only when it is null is one
                // built, adding each enum constant's name in array order.
                var descriptor: xi.q0_2? = serializer.c as xi.t_2?
                if (descriptor == null) {
                    val values = serializer.b as Array<Enum<*>>
                    val created = xi.t_2(serialName, values.size)
                    for (value in values) {
                        created.j(value.name, false)
                    }
                    descriptor = created
                }
                descriptor
            }
            11 -> {
                val serialName = first as String
                val serializer = second as xi.u_2
                s1_2.i(serialName, vi.j_2.g, emptyArray<vi.f_2>(), l1.u1_2(18, serializer))
            }
            12 -> {
                val node = first as y.o_2
                val measureScope = second as a3.m0_2
                node.P = node.K.a(measureScope.t.c(), measureScope.layoutDirection, measureScope)
                Unit
            }
            13 -> {
                (first as Ref.ObjectRef<Any?>).element = a3.m_2.h(second as y.g0_2, y2.c1.a)
                Unit
            }
            14 -> {
                val scope = first as CoroutineScope
                val block = second as suspend () -> Unit
                // UNDISPATCHED runs block on the calling thread up to its first suspension before
                // invoke returns.
                scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    block()
                }
                Unit
            }
            15 -> {
                val manager = first as y0.p0_2
                val magnifierSize = ((second as MutableState<*>).value as y3.l).a
                val dragStart = manager.i()
                // Unspecified offset unless a center can be computed.
                var center = 9205357640488583168L
                if (dragStart != null) {
                    val dragPosition = dragStart.a
                    val text = manager.m()
                    if (text != null && text.u.length != 0) {
                        val handle = manager.q.value as n0.c0_2?
                        val mapped = if (handle == null) -1 else y0.r0_2.`$SwitchMap$n0$c0_2`[handle.ordinal]
                        if (mapped != -1) {
                            val rawOffset: Long
                            if (mapped != 1 && mapped != 2) {
                                if (mapped != 3) {
                                    throw af.g_2(0)
                                }
                                val selection = manager.n().b
                                l3.p0_2.c
                                rawOffset = selection and 0xffffffffL
                            } else {
                                val selection = manager.n().b
                                l3.p0_2.c
                                rawOffset = selection shr 32
                            }
                            val originalOffset = rawOffset.toInt()
                            val textState = manager.d
                            if (textState != null) {
                                val layoutResult = textState.d()
                                if (layoutResult != null) {
                                    val currentState = manager.d
                                    if (currentState != null) {
                                        val visualText = currentState.a.a
                                        if (visualText != null) {
                                            val offset = bf.p_2.m(manager.b.b(originalOffset), 0, visualText.u.length)
                                            // The drag x is the high 32 bits of the converted
                                            // position, reinterpreted as float bits.
                                            val dragX = java.lang.Float.intBitsToFloat(
                                                (layoutResult.d(dragPosition) shr 32).toInt()
                                            )
                                            val layout = layoutResult.a
                                            val paragraph = layout.b
                                            val line = paragraph.d(offset)
                                            val lineLeft = layout.f(line)
                                            val lineRight = layout.g(line)
                                            // min and max order the line's two horizontal edges,
                                            // so the range passed along is valid even when the
                                            // right edge is less than the left.
                                            val centerX = bf.p_2.l(dragX, min(lineLeft, lineRight), max(lineLeft, lineRight))
                                            // Besides the check on magnifierSize and 0L, the
                                            // center is kept only when the gap between dragX and
                                            // centerX is at most half the magnifier width; width
                                            // 100 and a gap of 60 leaves it unspecified.
                                            if (y3.l.a(magnifierSize, 0L)
                                                || !(abs(dragX - centerX) > (magnifierSize shr 32).toInt() / 2)
                                            ) {
                                                val lineTop = paragraph.f(line)
                                                // centerY is the midpoint of the line's vertical
                                                // span, e.g. top 40 and bottom value 60 give 50.
                                                val centerY = (paragraph.b(line) - lineTop) / 2 + lineTop
                                                // x's bits go in the high half and y's are masked to
                                                // 32 bits, so a negative y pattern cannot spill into
                                                // x's half.
                                                center = (centerX.toRawBits().toLong() shl 32) or
                                                        (centerY.toRawBits().toLong() and 0xffffffffL)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                g2.b_2(center)
            }
            // Scans the composer's slot table for target, checking each group's node before its
            // slots, and turns the first match into a path; the reader is closed in finally even
            // if the scan throws.
            16 -> {
                val data = first as y1.d_2
                val target = second
                val composer = data.t
                val table = composer.c
                val reader = table.d()
                var found: y1.i_2? = null
                try {
                    var group = 0
                    // Look for the target among group nodes first, then among the group's slots.
                    search@ while (group < table.u) {
                        if (reader.l(group)) {
                            val node = reader.n(group)
                            // Matching uses identity, either the object itself or an l1.d2_2 whose
                            // a field is that object.
                            if (node === target || (node as? l1.d2_2)?.a === target) {
                                found = y1.i_2(group, null)
                                break@search
                            }
                        }
                        val groups = reader.b
                        val slotStart = l1.l2_2.c(groups, group)
                        val nextGroup = group + 1
                        // A group's slots end where the next group's begin (field 4 of its 5-int
                        // record), or at reader.e for the last group; a start of 7 and next start
                        // of 10 give 3 slots.
                        val slotCount = (if (nextGroup < reader.c) groups[nextGroup * 5 + 4] else reader.e) - slotStart
                        var slot = 0
                        while (slot < slotCount) {
                            val value = reader.h(group, slot)
                            if (value === target || (value as? l1.d2_2)?.a === target) {
                                found = y1.i_2(group, slot)
                                break@search
                            }
                            slot++
                        }
                        group = nextGroup
                    }
                } finally {
                    reader.c()
                }
                val path: List<*>
                if (found != null) {
                    val groupIndex = found.a
                    val slotIndex = found.b
                    val pathReader = table.d()
                    val groupPath: ArrayList<*>
                    try {
                        groupPath = h4_2.L(pathReader, groupIndex, slotIndex)
                    } finally {
                        pathReader.c()
                    }
                    // The path read from the table is combined with composer.E()'s result; without
                    // a match the fixed bf.w_2.t is used.
                    path = bf.q_2.V0(groupPath, composer.E())
                } else {
                    path = bf.w_2.t
                }
                y1.a_2(path)
            }
            else -> {
                // Maps each extra name from an element's name annotation to that element's index,
                // so lookups by any listed name land on the right element.
                val descriptor = first as vi.f_2
                val json = second as yi.c_2
                val names: MutableMap<String, Int> = LinkedHashMap()
                json.a
                zi.m_2.o(descriptor, json)
                val elementCount = descriptor.e()
                for (index in 0 until elementCount) {
                    val annotations = descriptor.g(index) as Iterable<*>
                    val nameAnnotations = ArrayList<Any?>()
                    for (annotation in annotations) {
                        if (annotation is yi.u_2) {
                            nameAnnotations.add(annotation)
                        }
                    }
                    val nameAnnotation = bf.q_2.g1(nameAnnotations) as yi.u_2?
                    if (nameAnnotation != null) {
                        val suggestedNames = nameAnnotation.names()
                        if (suggestedNames != null) {
                            for (name in suggestedNames) {
                                val elementKind = if (descriptor.l() == vi.i_2.d) {
                                    "enum value"
                                } else {
                                    "property"
                                }
                                // A name already in the map throws, even when the same element
                                // lists it twice, and the message names both the current element
                                // and the one already holding it.
                                if (names.containsKey(name)) {
                                    throw zi.i_2(
                                        "The suggested name '" + name + "' for " + elementKind + " " + descriptor.f(index)
                                                + " is already one of the names for " + elementKind + " "
                                                + descriptor.f((bf.c0_2.w0(name, names) as Number).toInt()) + " in " + descriptor
                                    )
                                }
                                names[name] = index
                            }
                        }
                    }
                }
                // With no names found, bf.x_2.t is returned instead of the empty LinkedHashMap.
                if (names.isEmpty()) bf.x_2.t else names
            }
        }
    }
}
