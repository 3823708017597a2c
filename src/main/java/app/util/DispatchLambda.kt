/*
 * Packs many unrelated one-argument functions into one pf.j_2 class, where the caseIndex given at
 * construction fixes which branch invoke runs on every call. Each branch first casts its argument
 * to the type it expects, so an argument of the wrong type throws ClassCastException. Case 22
 * builds new DispatchLambda instances for cases 23 to 25, so those indices must keep their
 * meaning.
 */
package app.util

import android.content.Context
import android.widget.TextView
import app.domain.RaceStepChannelDomainModel
import bf.w_2
import h0.x_2
import h0.z_2
import h1.q0_2
import j1.t_2
import v.f1_2
import v.p0_2
import v.q_2

/**
 * Single-argument function whose body is selected by [caseIndex].
 */
class DispatchLambda(@JvmField val caseIndex: Int) : pf.j_2<Any?, Any?> {

    /**
     * Building from an h7.s always selects case 8.
     */
    constructor(source: h7.s) : this(8)

    /**
     * Any caseIndex outside 0 to 28 falls through to the else branch.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> ((p1 as Char) == ':')
        1 -> ((p1 as Char) == ':')
        // Only ASCII digits match, so a digit from another script returns false.
        2 -> ((p1 as Char) in '0'..'9')
        3 -> {
            p1 as Int
            null
        }
        // Reads only the first two elements as Numbers; a shorter list throws
        // IndexOutOfBoundsException, and 3.9 becomes 3.
        4 -> ((p1 as List<*>).let { x_2((it[0] as Number).toInt(), (it[1] as Number).toInt()) })
        5 -> {
            p1 as Int
            z_2.a
            w_2.t
        }
        6 -> {
            p1 as Int
            z_2.a
            -1
        }
        7 -> {
            val node = (p1 as a3.i2_2) as q0_2
            node.I = false
            a3.m_2.m(node)
            false
        }
        8 -> {
            p1 as h7.a_2
            throw af.l()
        }
        9 -> (p1 as q7.c_2).o0()
        10 -> {
            val statement = p1 as q7.c_2
            val values = cf.h_2<Int>()
            // Steps through rows until o0 returns false and takes column 0 of each; toInt keeps
            // only the low 32 bits of each Long.
            while (statement.o0()) {
                values.add(statement.getLong(0).toInt())
            }
            io.sentry.config.a_2.l(values)
        }
        11 -> (p1 as be.b_2).u
        12 -> {
            p1 as String
            Unit
        }
        13 -> ((p1 as List<*>).let {
            j0.b_2(it[0] as Int, it[1] as Float, bj.v_2(1, it))
        })
        14 -> {
            val scope = p1 as a3.m0_2
            val drawContext = scope.t.u
            // The value from u() is saved first so the finally block can pass it to t.c0_2.x even
            // if scope.a() throws.
            val previousSize = drawContext.u()
            drawContext.l().h()
            try {
                ((drawContext.u as fj.v_2).u as j.f0_2).l().o(-Float.MAX_VALUE, 0.0f, Float.MAX_VALUE, Float.MAX_VALUE, 1)
                scope.a()
            } finally {
                t.c0_2.x(drawContext, previousSize)
            }
            Unit
        }
        15 -> (p1 as Float).let {
            t_2(w.b_2(it, w.c_2.j, null, 12))
        }
        16 -> {
            p1 as l3.m0_2
            Unit
        }
        17 -> (p1 as RaceStepChannelDomainModel).channelName
        18 -> {
            TextView(p1 as Context)
        }
        19 -> {
            p1 as String
            Unit
        }
        20 -> {
            val scope = p1 as a3.m0_2
            val colors = ef.f_2.Q(
                arrayOf(
                    h2.t_2(h2.t_2.b),
                    h2.t_2(h2.t_2.k),
                )
            )
            scope.a()
            j2.d_2.f0(scope, l8.e_2.d(colors), 0L, 0L, 0.0f, null, 62)
            Unit
        }
        21 -> ((p1 as ef.g_2) as? ji.u_2)
        22 -> {
            val scope = p1 as q_2
            val transform: v.c0_2
            // When c() is true, the first pair uses case 23 (identity) and the second case 24
            // (negation); otherwise the first uses case 25 (negation) and the second case 23, so
            // the negated side swaps.
            if (scope.c() as Boolean) {
                transform = v.i_2.c(
                    p0_2.d(DispatchLambda(23)).a(p0_2.a(null, 3)),
                    p0_2.e(DispatchLambda(24)).a(p0_2.b(null, 3)),
                )
            } else {
                transform = v.i_2.c(
                    p0_2.d(DispatchLambda(25)).a(p0_2.a(null, 3)),
                    p0_2.e(DispatchLambda(23)).a(p0_2.b(null, 3)),
                )
            }
            transform.d = f1_2(false)
            transform
        }
        23 -> (p1 as Int)
        24 -> -(p1 as Int)
        25 -> -(p1 as Int)
        26 -> {
            val list = p1 as List<*>
            val stateList = x1.q_2<Any?>()
            // Adds every element, in order, to the new x1.q_2 that is returned.
            stateList.addAll(list)
            stateList
        }
        27 -> {
            (p1 as i3.z_2).a(i3.v_2.e, Unit)
            Unit
        }
        28 -> {
            (p1 as l1.a1).a?.invoke()
            Unit
        }
        else -> (p1 as l3.b_2) !is l3.u_2
    }
}
