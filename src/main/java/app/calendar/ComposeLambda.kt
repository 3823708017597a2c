/*
 * Implements a two-argument function whose body is chosen by kind, so one class holds many
 * unrelated small bodies. Kinds 0, 14, 21 and 23 gather a state object's current values into a
 * list. Kinds 15 to 20 read or forward single values, and kinds 22 and 24 build or filter a value.
 * Kinds 3 and 4 compute alignment offsets, kinds 5 and 6 fold context elements, and the other
 * kinds emit UI through the composer passed as p1. Each UI kind checks the change flags in p2
 * before running its body, and the icon kinds build their vectors once and keep them in static
 * fields.
 */
package app.calendar

import bj.x_2
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.d5_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.x3
import com.google.android.gms.internal.play_billing.s1_2
import com.drasara.commons.ui.premium.`ComposableSingletons$PaywallKt`
import com.drasara.nextgp_f1motogp.R
import d8.k0_2
import app.ui.screens.g0_2
import app.compose.ia_2
import app.compose.ja_2
import app.compose.k2_2
import app.compose.k7_2
import app.compose.ka_2
import app.compose.l0_2
import app.compose.l7_2
import app.compose.n1_2
import app.compose.o1_2
import app.compose.q9_2
import h2.r0_2
import app.work.f1_2
import java.time.DayOfWeek
import java.time.YearMonth

class ComposeLambda(val kind: Int) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Base modifier used by kinds 8, 9 and the final column branch; it is read on every call,
        // whichever kind runs.
        val modifier = z1.o_2.a
        when (kind) {
            0 -> {
                // Kind 0 snapshots the calendar: start and end month, the first visible month
                // reduced to its t field, first day of week, out-date style and two values from
                // the list state's e holder. The positions are fixed, so any code reading this
                // list back must use the same order.
                val state = p2 as CalendarState
                val listState = state.listState
                return listOf(
                    state.startMonth,
                    state.endMonthState.value as YearMonth,
                    (state.firstVisibleMonthState.value as be.b_2).t,
                    state.firstDayOfWeekState.value as DayOfWeek,
                    state.outDateStyleState.value as be.e_2,
                    listState.e.b.g(),
                    listState.e.c.g()
                )
            }
            // Kinds 1 and 2 pass both arguments straight to the paywall singletons a and b.
            1 -> return `ComposableSingletons$PaywallKt`.a(p1 as l1.m_2, p2 as Int)
            2 -> return `ComposableSingletons$PaywallKt`.b(p1 as l1.m_2, p2 as Int)
            3 -> {
                // Start alignment, mirrored for right-to-left layouts
                val size = p1 as Int
                // p2 is the layout direction. For Ltr the factor is 1 + -1 = 0, and for any other
                // direction it is 1 + 1 = 2, so size 10 gives 0 in Ltr and 10 otherwise.
                return Math.round((1 + (if ((p2 as y3.m_2) != y3.m_2.Ltr) -1.0f * -1 else -1.0f)) * (size / 2.0f))
            }
            4 -> {
                // End alignment, mirrored for right-to-left layouts
                val size = p1 as Int
                // This is the reverse of kind 3: Ltr gives (1 + 1) * size / 2 = size and any other
                // direction gives 0, so size 10 gives 10 in Ltr and 0 otherwise. Math.round turns
                // the float back into an Int.
                return Math.round((1 + (if ((p2 as y3.m_2) != y3.m_2.Ltr) 1.0f * -1 else 1.0f)) * ((size - 0) / 2.0f))
            }
            5 -> {
                // Joins context elements into a comma separated text
                val acc = p1 as String
                val element = p2 as ef.g_2
                // Works as a fold step: while the accumulator is still empty the element's text is
                // taken alone, so no leading comma appears; folding A then B from "" gives "A, B".
                return if (acc.length == 0) element.toString() else acc + ", " + element
            }
            6 -> {
                // Adds an element to a context, keeping the interceptor as the outermost element
                val acc = p1 as ef.i_2
                val element = p2 as ef.g_2
                var result: ef.i_2 = element
                // First drops any element with the same key from the accumulator, so the new
                // element replaces an old one rather than duplicating it.
                val removed = acc.e0(element.key)
                val empty = ef.j_2.t
                // If nothing is left after the removal, the element alone is the result; otherwise
                // the remainder is checked for an interceptor.
                if (removed !== empty) {
                    val interceptorKey = ef.d_2.t
                    val interceptor = removed.R(interceptorKey) as ef.e_2?
                    if (interceptor == null) {
                        // With no interceptor in the remainder, the element is simply combined
                        // with it.
                        result = ef.b_2(element, removed)
                    } else {
                        // Takes the interceptor out of the remainder so it can be put back in
                        // front of the combined result.
                        val left = removed.e0(interceptorKey)
                        if (left === empty) {
                            // Only the interceptor was left, so the result pairs just the
                            // interceptor and the element.
                            result = ef.b_2(interceptor, result)
                        } else {
                            result = ef.b_2(interceptor, ef.b_2(element, left))
                        }
                    }
                }
                return result
            }
            7 -> {
                val composer = p1 as l1.r_2
                val changed = p2 as Int
                // The low bits of changed go to composer.O; when it returns false the body is
                // skipped with composer.R(). Every UI kind below uses this same guard.
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // The menu vector is built only while mj.g_2.b is still null and is then
                    // stored there, so later calls reuse the same instance.
                    var menuIcon = mj.g_2.b
                    if (menuIcon == null) {
                        val builder = n2.d_2("Filled.Menu", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = r0_2(h2.t_2.b)
                        val path = x_2(4, false)
                        path.r(3.0f, 18.0f)
                        path.o(18.0f)
                        path.x(-2.0f)
                        path.p(3.0f, 16.0f)
                        path.x(2.0f)
                        path.g()
                        path.r(3.0f, 13.0f)
                        path.o(18.0f)
                        path.x(-2.0f)
                        path.p(3.0f, 11.0f)
                        path.x(2.0f)
                        path.g()
                        path.r(3.0f, 6.0f)
                        path.x(2.0f)
                        path.o(18.0f)
                        path.p(21.0f, 6.0f)
                        path.p(3.0f, 6.0f)
                        path.g()
                        n2.d_2.a(builder, path.a, fill)
                        menuIcon = builder.b()
                        mj.g_2.b = menuIcon
                    }
                    // Draws the icon with a content description and the tint from
                    // jd.g0_2.H(composer).
                    k2_2.b(menuIcon, "Open navigation drawer", null, jd.g0_2.H(composer), composer, 48, 4)
                } else {
                    composer.R()
                }
                return Unit
            }
            8 -> {
                val composer = p1 as l1.r_2
                val changed = p2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Draws the filter drawable, labelled with the customize string and tinted
                    // with the q color read from the l0_2.a local; modifier is passed through
                    // b_2.m with 25.
                    val painter = d5_2.y(composer, R.drawable.filter)
                    val text = k0_2.S(composer, R.string.customize)
                    val tint = (composer.j(l0_2.a) as g1.k0_2).q
                    k2_2.a(painter, text, androidx.compose.foundation.layout.b_2.m(modifier, 25), tint, composer, 392, 0)
                } else {
                    composer.R()
                }
                return Unit
            }
            9 -> {
                val composer = p1 as l1.r_2
                val changed = p2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Same content as kind 8, looked up again on each call.
                    val painter = d5_2.y(composer, R.drawable.filter)
                    val text = k0_2.S(composer, R.string.customize)
                    val tint = (composer.j(l0_2.a) as g1.k0_2).q
                    k2_2.a(painter, text, androidx.compose.foundation.layout.b_2.m(modifier, 25), tint, composer, 392, 0)
                } else {
                    composer.R()
                }
                return Unit
            }
            10 -> {
                val composer = p1 as l1.r_2
                val changed = p2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Icon from rf.a_2.L(), labelled with the more options string and tinted like
                    // kind 7.
                    k2_2.b(rf.a_2.L(), k0_2.S(composer, R.string.more_options), null, jd.g0_2.H(composer), composer, 0, 4)
                } else {
                    composer.R()
                }
                return Unit
            }
            11 -> {
                val composer = p1 as l1.r_2
                val changed = p2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Text of the widget pin menu string, with every other argument left at zero,
                    // false or null.
                    q9_2.d(k0_2.S(composer, R.string.widget_pin_menu_item), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
                return Unit
            }
            12 -> {
                val composer = p1 as l1.r_2
                val changed = p2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Widgets vector, built once and cached in x3.d like the menu icon of kind 7.
                    var widgetsIcon = x3.d
                    if (widgetsIcon == null) {
                        val builder = n2.d_2("Filled.Widgets", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = r0_2(h2.t_2.b)
                        val path = x_2(4, false)
                        path.r(13.0f, 13.0f)
                        path.x(8.0f)
                        path.o(8.0f)
                        path.x(-8.0f)
                        path.o(-8.0f)
                        path.g()
                        path.r(3.0f, 21.0f)
                        path.o(8.0f)
                        path.x(-8.0f)
                        path.p(3.0f, 13.0f)
                        path.x(8.0f)
                        path.g()
                        path.r(3.0f, 3.0f)
                        path.x(8.0f)
                        path.o(8.0f)
                        path.p(11.0f, 3.0f)
                        path.p(3.0f, 3.0f)
                        path.g()
                        path.r(16.66f, 1.69f)
                        path.p(11.0f, 7.34f)
                        path.p(16.66f, 13.0f)
                        path.q(5.66f, -5.66f)
                        path.q(-5.66f, -5.65f)
                        path.g()
                        n2.d_2.a(builder, path.a, fill)
                        widgetsIcon = builder.b()
                        x3.d = widgetsIcon
                    }
                    // Passes null as the description, unlike the icons of kinds 7, 25 and 26.
                    k2_2.b(widgetsIcon, null, null, 0L, composer, 48, 12)
                } else {
                    composer.R()
                }
                return Unit
            }
            13 -> {
                val composer = p1 as l1.r_2
                val changed = p2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Settings title text, using the same call pattern as kind 11.
                    q9_2.d(k0_2.S(composer, R.string.settings_title), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
                return Unit
            }
            14 -> {
                val listState = p2 as g0_2
                // Returns only the two values from the list state's e holder, the same pair that
                // kind 0 puts at the end of its list.
                return listOf(listState.e.b.g(), listState.e.c.g())
            }
            // Returns the current value held in b.g of the n1_2 argument.
            15 -> return (p2 as n1_2).b.g.value as o1_2
            // Kinds 16 to 19 forward the Int to four different methods of the same y2.k0_2
            // receiver.
            16 -> return (p1 as y2.k0_2).a0(p2 as Int)
            17 -> return (p1 as y2.k0_2).w(p2 as Int)
            18 -> return (p1 as y2.k0_2).b(p2 as Int)
            19 -> return (p1 as y2.k0_2).q(p2 as Int)
            // Returns the current value held in d.c of the k7_2 argument.
            20 -> return (p2 as k7_2).d.c.value as l7_2
            21 -> {
                val sliderState = p2 as ia_2
                // Slider snapshot: field a, then the values of c and b, in that order.
                return listOf(sliderState.a, sliderState.c.g(), sliderState.b.g())
            }
            22 -> {
                // Builds a new value from s1_2.c(1) and wraps it in h0.b_2 on every call.
                val span = s1_2.c(1)
                return h0.b_2(span)
            }
            23 -> {
                val gridState = p2 as h0.x_2
                // Grid counterpart of kind 14, reading the same two values from gridState.d.
                return listOf(gridState.d.b.g(), gridState.d.c.g())
            }
            24 -> {
                val map = (p2 as f1_2).c()
                // An empty map becomes null, so callers get either a non-empty map or null.
                return if (map.isEmpty()) null else map
            }
            25 -> {
                val composer = p1 as l1.r_2
                val changed = p2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // The left arrow is built from an explicit node list instead of the path
                    // builder and is cached in a4_2.c. It is the only icon here whose builder gets
                    // true as its eighth argument.
                    var arrowLeftIcon = a4_2.c
                    if (arrowLeftIcon == null) {
                        val builder = n2.d_2("AutoMirrored.Filled.KeyboardArrowLeft", 24.0f, 24.0f, 24.0f, 24.0f,
                            0L, 0, true, 96)
                        val fill = r0_2(h2.t_2.b)
                        val nodes = ArrayList<Any>(32)
                        nodes.add(n2.m_2(15.41f, 16.59f))
                        nodes.add(n2.l(10.83f, 12.0f))
                        nodes.add(n2.t_2(4.58f, -4.59f))
                        nodes.add(n2.l(14.0f, 6.0f))
                        nodes.add(n2.t_2(-6.0f, 6.0f))
                        nodes.add(n2.t_2(6.0f, 6.0f))
                        nodes.add(n2.t_2(1.41f, -1.41f))
                        nodes.add(n2.i_2.c)
                        @Suppress("UNCHECKED_CAST")
                        n2.d_2.a(builder, nodes as List<Nothing>, fill)
                        arrowLeftIcon = builder.b()
                        a4_2.c = arrowLeftIcon
                    }
                    // The content description is the literal "previous", not a string resource.
                    k2_2.b(arrowLeftIcon, "previous", null, 0L, composer, 48, 12)
                } else {
                    composer.R()
                }
                return Unit
            }
            26 -> {
                val composer = p1 as l1.r_2
                val changed = p2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // The next arrow comes ready-made from h4_2.s() and is described as "next",
                    // matching kind 25's "previous".
                    k2_2.b(h4_2.s(), "next", null, 0L, composer, 48, 12)
                } else {
                    composer.R()
                }
                return Unit
            }
            27 -> {
                val composer = p1 as l1.r_2
                val changed = p2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Calendar sync title text.
                    q9_2.d(k0_2.S(composer, R.string.calendar_sync_title), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
                return Unit
            }
            28 -> {
                val composer = p1 as l1.r_2
                val changed = p2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Calendar sync event label, using the same text call as kind 27.
                    q9_2.d(k0_2.S(composer, R.string.calendar_sync_event_label), null, 0L, 0L, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
                return Unit
            }
            else -> {
                val composer = p1 as l1.r_2
                val changed = p2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Column holding the auto-import title and its description
                    val measurePolicy = e0.x_2.a(e0.i_2.c, z1.c_2.F, composer, 0)
                    // The key hash and current locals are read before the node is started, so they
                    // can be written into it below.
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = z1.a_2.c(composer, modifier)
                    val factory = a3.h_2.b
                    composer.c0()
                    // When composer.S is set, a new node is created from factory; otherwise
                    // composer.m0() is called instead.
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.m0()
                    }
                    // These five setters write the measure policy, locals, key hash and modifier
                    // into the node through the a3.h_2 slots. They must run after the node is
                    // started and before its children are emitted.
                    l1.s.H(measurePolicy, composer, a3.h_2.f)
                    l1.s.H(localMap, composer, a3.h_2.e)
                    l1.s.x(composer, compositeKeyHash, a3.h_2.g)
                    l1.s.D(composer, a3.h_2.h)
                    l1.s.H(materialized, composer, a3.h_2.d)
                    q9_2.d(k0_2.S(composer, R.string.calendar_sync_gcalendar_auto_import), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    val description = k0_2.S(composer, R.string.calendar_sync_gcalendar_auto_import_desc)
                    val textStyle = (composer.j(ka_2.a) as ja_2).o
                    // The description uses the o style from the ka_2.a local together with p3.k.v,
                    // which is why its flags and mask differ from the title's call.
                    q9_2.d(description, null, 0L, 0L, null, p3.k.v, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composer,
                        1572864, 0, 131006)
                    // Closes the node opened by composer.c0(), so both texts end up as its
                    // children.
                    composer.p(true)
                } else {
                    composer.R()
                }
                return Unit
            }
        }
    }
}
