/*
 * Acts as one two-argument function object that runs one of thirty behaviours, chosen by the
 * integer t fixed at construction, so a single class can serve as many small lambdas. Most
 * branches treat o1 as a composer and o2 as an Int change mask. They run their body only when
 * composerImpl.O accepts that mask, and otherwise call only R(). Branches 0 to 2 emit a node
 * holding two texts from string resources, 9 and 19 build a vector icon once and cache it in
 * static fields of z9.g_2, and 17 and 18 show the add action as an icon or a text. The other
 * branches ignore any composer and turn o2, sometimes together with a scope from o1, into a pair,
 * a list or a single field.
 */
package app.calendar.sync

import com.drasara.nextgp_f1motogp.R
import d8.k0_2
import e0.x_2
import app.compose.ja_2
import app.compose.k2_2
import app.compose.ka_2
import app.compose.q9_2
import h2.r0_2
import j1.t_2
import app.ui5.g0_2
import app.race.notify.d1
import app.race.notify.e1
import app.race.notify.r_2
import app.race.notify.s
import l3.p0_2
import z1.o_2

/**
 * t selects the branch in invoke. Any t outside 0 to 28 falls to the else branch, which expects a
 * p0_2 in o2.
 */
class CalendarSyncLambdas(val t: Int) : (Any?, Any?) -> Any? {

    /**
     * The first argument i is never read and only t is kept, so two instances with the same t but
     * different i behave identically.
     */
    constructor(i: Int, t: Int) : this(t)

    /**
     * Every cast below is to a non-null type, so passing null or an object of another type for a
     * branch throws at the cast instead of returning. Composer branches return Unit; the rest
     * return a computed value.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? {
        // This is read on every call, but only cases 0, 1 and 2 use it, passing it to z1.a_2.c.
        val modifier = o_2.a
        return when (t) {
            0 -> {
                val composer = o1 as l1.m_2
                val changed = o2 as Int
                // Example: changed 2 gives 2 and 3 = 2, so shouldCompose is false and flag is 0.
                // Changed 3 gives 3, so shouldCompose is true and flag is 1. Changed 6 also gives
                // 2 and is false. Every composer branch below repeats this computation.
                val shouldCompose = (changed and 3) != 2
                val flag = changed and 1
                val composerImpl = composer as r_2
                // When O returns false, the whole body is skipped and only R() runs.
                if (composerImpl.O(flag, shouldCompose)) {
                    // Column with a title and a description below it
                    val measurePolicy = x_2.a(e0.i_2.c, z1.c_2.F, composerImpl, 0)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materializedModifier = z1.a_2.c(composerImpl, modifier)
                    val nodeFactory = a3.h_2.b
                    composerImpl.c0()
                    // composerImpl.S picks exactly one of k(nodeFactory) and m0(), and that choice
                    // runs before the five s.H, s.x and s.D calls that follow.
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.m0()
                    }
                    // Each call pairs one value with its own a3.h_2 key, in the order
                    // measurePolicy with f, localMap with e, compositeKeyHash with g, h with no
                    // value, then materializedModifier with d. Cases 1 and 2 repeat this exact
                    // order.
                    s.H(measurePolicy, composerImpl, a3.h_2.f)
                    s.H(localMap, composerImpl, a3.h_2.e)
                    s.x(composerImpl, compositeKeyHash, a3.h_2.g)
                    s.D(composerImpl, a3.h_2.h)
                    s.H(materializedModifier, composerImpl, a3.h_2.d)
                    // The title call passes only the string and composerImpl and leaves the other
                    // arguments at zero or null. The description call below also passes p3.k.v and
                    // style, and it uses different trailing integers.
                    q9_2.d(k0_2.S(composerImpl, R.string.calendar_sync_gcalendar_manual_import), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composerImpl, 0, 0, 262142)
                    val description = k0_2.S(composerImpl, R.string.calendar_sync_gcalendar_manual_import_desc)
                    // style is field o of what composerImpl.j returns for ka_2.a, cast to ja_2;
                    // any other type there throws.
                    val style = (composerImpl.j(ka_2.a) as ja_2).o
                    q9_2.d(description, null, 0L, 0L, null, p3.k.v, 0L, null, 0L, 0, false, 0, 0, null, style, composerImpl, 1572864, 0,
                        131006)
                    // This runs last in the branch, so both text calls fall between c0() and
                    // p(true).
                    composerImpl.p(true)
                } else {
                    composerImpl.R()
                }
                Unit
            }
            // Identical to case 0, except that the title and description come from the
            // calendar_sync_other_copy_url strings.
            1 -> {
                val composer = o1 as l1.m_2
                val changed = o2 as Int
                val shouldCompose = (changed and 3) != 2
                val flag = changed and 1
                val composerImpl = composer as r_2
                if (composerImpl.O(flag, shouldCompose)) {
                    val measurePolicy = x_2.a(e0.i_2.c, z1.c_2.F, composerImpl, 0)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materializedModifier = z1.a_2.c(composerImpl, modifier)
                    val nodeFactory = a3.h_2.b
                    composerImpl.c0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.m0()
                    }
                    s.H(measurePolicy, composerImpl, a3.h_2.f)
                    s.H(localMap, composerImpl, a3.h_2.e)
                    s.x(composerImpl, compositeKeyHash, a3.h_2.g)
                    s.D(composerImpl, a3.h_2.h)
                    s.H(materializedModifier, composerImpl, a3.h_2.d)
                    q9_2.d(k0_2.S(composerImpl, R.string.calendar_sync_other_copy_url), null, 0L, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, null, composerImpl, 0, 0, 262142)
                    val description = k0_2.S(composerImpl, R.string.calendar_sync_other_copy_url_desc)
                    val style = (composerImpl.j(ka_2.a) as ja_2).o
                    q9_2.d(description, null, 0L, 0L, null, p3.k.v, 0L, null, 0L, 0, false, 0, 0, null, style, composerImpl, 1572864, 0,
                        131006)
                    composerImpl.p(true)
                } else {
                    composerImpl.R()
                }
                Unit
            }
            // Identical to case 0, except that the title and description come from the
            // calendar_sync_other_intent strings.
            2 -> {
                val composer = o1 as l1.m_2
                val changed = o2 as Int
                val shouldCompose = (changed and 3) != 2
                val flag = changed and 1
                val composerImpl = composer as r_2
                if (composerImpl.O(flag, shouldCompose)) {
                    val measurePolicy = x_2.a(e0.i_2.c, z1.c_2.F, composerImpl, 0)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materializedModifier = z1.a_2.c(composerImpl, modifier)
                    val nodeFactory = a3.h_2.b
                    composerImpl.c0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.m0()
                    }
                    s.H(measurePolicy, composerImpl, a3.h_2.f)
                    s.H(localMap, composerImpl, a3.h_2.e)
                    s.x(composerImpl, compositeKeyHash, a3.h_2.g)
                    s.D(composerImpl, a3.h_2.h)
                    s.H(materializedModifier, composerImpl, a3.h_2.d)
                    q9_2.d(k0_2.S(composerImpl, R.string.calendar_sync_other_intent), null, 0L, 0L, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, null, composerImpl, 0, 0, 262142)
                    val description = k0_2.S(composerImpl, R.string.calendar_sync_other_intent_desc)
                    val style = (composerImpl.j(ka_2.a) as ja_2).o
                    q9_2.d(description, null, 0L, 0L, null, p3.k.v, 0L, null, 0L, 0, false, 0, 0, null, style, composerImpl, 1572864, 0,
                        131006)
                    composerImpl.p(true)
                } else {
                    composerImpl.R()
                }
                Unit
            }
            3 -> {
                // Only o2 is used; o1 is ignored.
                val target = o2 as j0.b_2
                // Combines three inputs: g() of target.d.c cast to e1, g() of target.d.d cast to
                // d1 and passed to bf.p_2.l with -0.5f and 0.5f, and target.m(). Either cast
                // throws if d holds a different type.
                ef.f_2.Q(
                    (target.d.c as e1).g(),
                    bf.p_2.l((target.d.d as d1).g(), -0.5f, 0.5f),
                    target.m(),
                )
            }
            // Returns d() of field a of the t_2 in o2, cast to Float. o1 is unused, and a result
            // that is not a Float throws.
            4 -> {
                (o2 as t_2).a.d() as Float
            }
            // Cases 5, 11 and 12 do no mask check. Each hands composer and s.K(1) straight to a
            // g0_2 function and ignores o2.
            5 -> {
                val composer = o1 as l1.m_2
                g0_2.j(composer, s.K(1))
                Unit
            }
            6 -> {
                val composer = o1 as l1.m_2
                val changed = o2 as Int
                val shouldCompose = (changed and 3) != 2
                val flag = changed and 1
                val composerImpl = composer as r_2
                if (composerImpl.O(flag, shouldCompose)) {
                    // g1.p_2.a.a is called with fixed arguments, and only when the mask is
                    // accepted.
                    g1.p_2.a.a(0.0f, 0.0f, 196608, 0L, null, composerImpl, null)
                } else {
                    composerImpl.R()
                }
                Unit
            }
            // Cases 7, 8, 10 and 16 emit nothing. When O accepts the mask the body is empty;
            // otherwise R() runs.
            7 -> {
                val composer = o1 as l1.m_2
                val changed = o2 as Int
                val shouldCompose = (changed and 3) != 2
                val flag = changed and 1
                val composerImpl = composer as r_2
                if (!composerImpl.O(flag, shouldCompose)) {
                    composerImpl.R()
                }
                Unit
            }
            8 -> {
                val composer = o1 as l1.m_2
                val changed = o2 as Int
                val shouldCompose = (changed and 3) != 2
                val flag = changed and 1
                val composerImpl = composer as r_2
                if (!composerImpl.O(flag, shouldCompose)) {
                    composerImpl.R()
                }
                Unit
            }
            9 -> {
                val composer = o1 as l1.m_2
                val changed = o2 as Int
                val shouldCompose = (changed and 3) != 2
                val flag = changed and 1
                val composerImpl = composer as r_2
                if (composerImpl.O(flag, shouldCompose)) {
                    // Builds the back-arrow icon once and caches it
                    var arrowBack = z9.g_2.v
                    // Null here means the icon has not been built yet. A later call that finds the
                    // field non-null skips all the path code and reuses the stored instance.
                    if (arrowBack == null) {
                        // All path coordinates below stay between 0 and 24, the value passed to
                        // the builder four times.
                        val builder = n2.d_2("AutoMirrored.Rounded.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0,
                            true, 96)
                        val fillType = n2.f0_2.a
                        val fill = r0_2(h2.t_2.b)
                        // path.a is read only after the final g(), and is then passed with fill to
                        // n2.d_2.a.
                        val path = bj.x_2(4, false)
                        path.r(19.0f, 11.0f)
                        path.n(7.83f)
                        path.q(4.88f, -4.88f)
                        path.i(0.39f, -0.39f, 0.39f, -1.03f, 0.0f, -1.42f)
                        path.i(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
                        path.q(-6.59f, 6.59f)
                        path.i(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                        path.q(6.59f, 6.59f)
                        path.i(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                        path.i(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
                        path.p(7.83f, 13.0f)
                        path.n(19.0f)
                        path.i(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        path.u(-0.45f, -1.0f, -1.0f, -1.0f)
                        path.g()
                        n2.d_2.a(builder, path.a, fill)
                        // builder.b() yields the icon object, which is written back to the static
                        // field so later compositions of this branch reuse it.
                        arrowBack = builder.b()
                        z9.g_2.v = arrowBack
                    }
                    // The R.string.back text is the second argument. Case 19 passes null there and
                    // 48 where this call passes 0.
                    k2_2.b(arrowBack, k0_2.S(composerImpl, R.string.back), null, 0L, composerImpl, 0, 12)
                } else {
                    composerImpl.R()
                }
                Unit
            }
            10 -> {
                val composer = o1 as l1.m_2
                val changed = o2 as Int
                val shouldCompose = (changed and 3) != 2
                val flag = changed and 1
                val composerImpl = composer as r_2
                if (!composerImpl.O(flag, shouldCompose)) {
                    composerImpl.R()
                }
                Unit
            }
            11 -> {
                val composer = o1 as l1.m_2
                g0_2.t(composer, s.K(1))
                Unit
            }
            12 -> {
                val composer = o1 as l1.m_2
                g0_2.o(composer, s.K(1))
                Unit
            }
            13 -> {
                // Returns o1 unchanged and ignores o2. A null or non-Boolean o1 throws.
                val accumulator = o1 as Boolean
                accumulator
            }
            // Cases 14 and 15 are the same. Each casts o1 to ef.i_2, applies s0 to o2 cast to
            // ef.g_2, and returns what s0 returns.
            14 -> {
                (o1 as ef.i_2).s0(o2 as ef.g_2)
            }
            15 -> {
                (o1 as ef.i_2).s0(o2 as ef.g_2)
            }
            16 -> {
                val composer = o1 as l1.m_2
                val changed = o2 as Int
                val shouldCompose = (changed and 3) != 2
                val flag = changed and 1
                val composerImpl = composer as r_2
                if (!composerImpl.O(flag, shouldCompose)) {
                    composerImpl.R()
                }
                Unit
            }
            17 -> {
                val composer = o1 as l1.m_2
                val changed = o2 as Int
                val shouldCompose = (changed and 3) != 2
                val flag = changed and 1
                val composerImpl = composer as r_2
                if (composerImpl.O(flag, shouldCompose)) {
                    // Pairs the icon from rf.a_2.L() with the calendar_sync_action_add text. Case
                    // 18 shows the same string through q9_2.d instead.
                    k2_2.b(rf.a_2.L(), k0_2.S(composerImpl, R.string.calendar_sync_action_add), null, 0L, composerImpl, 0, 12)
                } else {
                    composerImpl.R()
                }
                Unit
            }
            18 -> {
                val composer = o1 as l1.m_2
                val changed = o2 as Int
                val shouldCompose = (changed and 3) != 2
                val flag = changed and 1
                val composerImpl = composer as r_2
                if (composerImpl.O(flag, shouldCompose)) {
                    q9_2.d(k0_2.S(composerImpl, R.string.calendar_sync_action_add), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composerImpl, 0, 0, 262142)
                } else {
                    composerImpl.R()
                }
                Unit
            }
            19 -> {
                val composer = o1 as l1.m_2
                val changed = o2 as Int
                val shouldCompose = (changed and 3) != 2
                val flag = changed and 1
                val composerImpl = composer as r_2
                if (composerImpl.O(flag, shouldCompose)) {
                    // Builds the calendar icon once and caches it
                    var calendarMonth = z9.g_2.w
                    // Same lazy pattern as case 9, but with field z9.g_2.w, so the two icons are
                    // cached independently.
                    if (calendarMonth == null) {
                        // Differs from case 9's builder in its name and in passing false where
                        // case 9 passes true.
                        val builder = n2.d_2("Filled.CalendarMonth", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = n2.f0_2.a
                        val fill = r0_2(h2.t_2.b)
                        val path = bj.x_2(4, false)
                        path.r(19.0f, 4.0f)
                        path.o(-1.0f)
                        path.w(2.0f)
                        path.o(-2.0f)
                        path.x(2.0f)
                        path.n(8.0f)
                        path.w(2.0f)
                        path.n(6.0f)
                        path.x(2.0f)
                        path.n(5.0f)
                        path.h(3.89f, 4.0f, 3.01f, 4.9f, 3.01f, 6.0f)
                        path.p(3.0f, 20.0f)
                        path.i(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                        path.o(14.0f)
                        path.i(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.w(6.0f)
                        path.h(21.0f, 4.9f, 20.1f, 4.0f, 19.0f, 4.0f)
                        path.g()
                        // The path has eight closed subpaths, each ended by g(). The first is the
                        // outline started at (19, 4), then one starts at (19, 20), then six start
                        // at x 9, 13 and 17 on rows y 14 and y 18.
                        path.r(19.0f, 20.0f)
                        path.n(5.0f)
                        path.w(10.0f)
                        path.o(14.0f)
                        path.w(20.0f)
                        path.g()
                        path.r(9.0f, 14.0f)
                        path.n(7.0f)
                        path.x(-2.0f)
                        path.o(2.0f)
                        path.w(14.0f)
                        path.g()
                        path.r(13.0f, 14.0f)
                        path.o(-2.0f)
                        path.x(-2.0f)
                        path.o(2.0f)
                        path.w(14.0f)
                        path.g()
                        path.r(17.0f, 14.0f)
                        path.o(-2.0f)
                        path.x(-2.0f)
                        path.o(2.0f)
                        path.w(14.0f)
                        path.g()
                        path.r(9.0f, 18.0f)
                        path.n(7.0f)
                        path.x(-2.0f)
                        path.o(2.0f)
                        path.w(18.0f)
                        path.g()
                        path.r(13.0f, 18.0f)
                        path.o(-2.0f)
                        path.x(-2.0f)
                        path.o(2.0f)
                        path.w(18.0f)
                        path.g()
                        path.r(17.0f, 18.0f)
                        path.o(-2.0f)
                        path.x(-2.0f)
                        path.o(2.0f)
                        path.w(18.0f)
                        path.g()
                        n2.d_2.a(builder, path.a, fill)
                        calendarMonth = builder.b()
                        z9.g_2.w = calendarMonth
                    }
                    // No text is passed here, unlike case 9.
                    k2_2.b(calendarMonth, null, null, 0L, composerImpl, 48, 12)
                } else {
                    composerImpl.R()
                }
                Unit
            }
            20 -> {
                // Returns field c of what x1.r_2.f gives for the x1.q_2 in o2; o1 is unused.
                val target = o2 as x1.q_2
                x1.r_2.f(target).c
            }
            21 -> {
                // Cases 21, 24, 26 and 28 all use o1 as a w1.b_2 scope and pass it as the third
                // argument to l3.f0_2.a, each with its own second argument. Cases 22, 23, 25 and
                // 27 need no scope.
                val scope = o1 as w1.b_2
                val target = o2 as l3.g_2
                // The result puts target.u first, as it is, and second the value of target.t_3
                // converted through l3.f0_2.a.
                ef.f_2.o(
                    target.u,
                    l3.f0_2.a(target.t_3, l3.f0_2.a, scope),
                )
            }
            22 -> {
                (o2 as w3.l).a
            }
            23 -> {
                // Passes fields a and b of the w3.p_2 to ef.f_2.o directly, with no conversion.
                val target = o2 as w3.p_2
                ef.f_2.o(
                    target.a,
                    target.b,
                )
            }
            24 -> {
                val scope = o1 as w1.b_2
                val target = o2 as w3.q_2
                val first = target.a
                // Both a and b are wrapped by y3.o_2 and converted with the same l3.f0_2.v, so the
                // two halves are handled identically.
                val firstUnit = y3.o_2(first)
                val unitSaver = l3.f0_2.v
                ef.f_2.o(
                    l3.f0_2.a(firstUnit, unitSaver, scope),
                    l3.f0_2.a(y3.o_2(target.b), unitSaver, scope),
                )
            }
            // Returns field t of the p3.k in o2; o1 is unused.
            25 -> {
                (o2 as p3.k).t
            }
            26 -> {
                val scope = o1 as w1.b_2
                // Keeps a as it is and converts only b, with l3.f0_2.i and the scope.
                val target = o2 as l3.m_2
                ef.f_2.o(
                    target.a,
                    l3.f0_2.a(target.b, l3.f0_2.i, scope),
                )
            }
            // Returns field a of the w3.a_2 in o2; o1 is unused.
            27 -> {
                (o2 as w3.a_2).a
            }
            28 -> {
                val scope = o1 as w1.b_2
                val list = o2 as List<*>
                // The list is presized to list.size and filled by index, so output position i
                // always comes from input position i. An empty list gives an empty ArrayList, and
                // any element that is not an l3.e_2, including null, throws at the cast.
                val saved = ArrayList<Any?>(list.size)
                val size = list.size
                for (index in 0 until size) {
                    saved.add(l3.f0_2.a(list[index] as l3.e_2, l3.f0_2.b, scope))
                }
                saved
            }
            else -> {
                // Reached for any t outside 0 to 28, negatives included. Example: a =
                // 0x00000001FFFFFFFF yields 1 and -1, because toInt keeps the low 32 bits as a
                // signed value. shr is arithmetic, so a negative a gives a negative first value.
                val target = o2 as p0_2
                // Splits the packed long into its high and low 32 bits
                ef.f_2.o(
                    (target.a shr 32).toInt(),
                    (target.a and 0xffffffffL).toInt(),
                )
            }
        }
    }
}
