/*
 * Returns one of 30 unrelated results chosen by kind: constants, halving, field reads, string
 * formatting, deletes from two database tables, iterators and node lookups. Most cases cast o to
 * the type they need, so a kind paired with the wrong argument throws ClassCastException.
 */
package app.calendar.ui

import android.content.Context

import androidx.compose.ui.platform.LocalContext

import com.kizitonwose.calendar.core.OutDateStyle

import java.time.DayOfWeek
import java.time.YearMonth
import java.util.Arrays

class SwitchFunction(val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            // Halves a Float, so 10f gives 5f.
            0 -> (o as Float) / 2f
            1 -> true
            2 -> Float.NaN
            3 -> true
            4 -> {
                val scope = o as l1.m1_2
                // Leanback (TV) devices get a different value.
                if (!(l1.s.C(scope, LocalContext) as Context).packageManager
                        .hasSystemFeature("android.software.leanback")
                ) h0_2.c else k0_2.b
            }
            5 -> {
                // The value of s1_2.a is read and discarded, and Unit is returned.
                s1_2.a
                Unit
            }
            6 -> true
            // A null input gives true, because null never equals 2.
            7 -> (o as u2.e0_2?)?.a != 2
            8 -> Unit
            9 -> {
                // Expects at least seven elements in a fixed order: three YearMonth values, a
                // DayOfWeek, an OutDateStyle and two Ints. ae.n_2 receives the DayOfWeek before
                // the third month.
                val values = o as List<*>
                val firstMonth = values[0] as YearMonth
                val secondMonth = values[1] as YearMonth
                val thirdMonth = values[2] as YearMonth
                val firstDayOfWeek = values[3] as DayOfWeek
                val outDateStyle = values[4] as OutDateStyle
                val first = values[5] as Int
                val second = values[6] as Int
                ae.n_2(firstMonth, secondMonth, firstDayOfWeek, thirdMonth, outDateStyle, ae.v_2(first, second))
            }
            10 -> o as b8.c_2
            11 -> false
            12 -> true
            13 -> {
                val parent = (o as cj.b_2).d
                // Returns the parent only when it is another cj.b_2, otherwise null.
                if (parent is cj.b_2) parent else null
            }
            14 -> {
                // Formats the node as b=c, so b "x" with c 1 gives x=1.
                val node = o as cj.b_2
                "${node.b}=${node.c}"
            }
            15 -> {
                val entry = o as Map.Entry<String, Any?>
                val key = entry.key
                var value = entry.value
                val builder = StringBuilder().append(key).append(" : ")
                // Arrays are expanded with Arrays.toString so their elements print. For example,
                // key tags with value [a, b] gives tags : [a, b].
                if (value is Array<*>) {
                    value = Arrays.toString(value)
                }
                builder.append(value).toString()
            }
            16 -> {
                val statement = (o as q7.a_2).t0("DELETE FROM raceDatabaseModel")
                // The finally block closes the statement even when o0 throws.
                try {
                    statement.o0()
                } finally {
                    statement.close()
                }
                Unit
            }
            17 -> {
                val statement = (o as q7.a_2).t0("DELETE FROM standingDatabaseModel")
                // The statement is closed in finally here too, whether or not the delete succeeds.
                try {
                    statement.o0()
                } finally {
                    statement.close()
                }
                Unit
            }
            18 -> (o as e0.q2_2).g
            19 -> (o as e0.q2_2).e
            20 -> (o as e0.q2_2).c
            21 -> (o as e0.q2_2).f
            22 -> !(o as ed.o_2).H.isEmpty()
            23 -> (o as ed.l).b.d(false) != null
            24 -> (o as ei.k).iterator()
            25 -> (o as Iterable<*>).iterator()
            // Returns true only for a null argument.
            26 -> o == null
            27 -> fd.l.d(o as v.q_2)
            28 -> fd.l.e(o as v.q_2)
            else -> {
                val scope = o as v.q_2
                v.p0_2.a(w.c_2.r(0, 0, null, 7), 2).a(v.q_2.e(scope, 2, w.c_2.r(0, 0, null, 7)))
            }
        }
    }
}
