/*
 * Bundles many composable bodies into one n_2 implementation. The constructor stores three
 * captured values and a kind, and invoke dispatches on that kind, casting the captures and the
 * three call arguments to the types each branch expects. Callers must put each capture in the slot
 * its kind reads; the secondary constructors reorder their arguments into first, second and third
 * before delegating. Most branches test flags with composer.O and either emit content or call
 * composer.R. Callbacks are rebuilt and handed to composer.j0 only when a dependency reports a
 * change or the cached value equals l.a; otherwise the cached object is reused.
 */
package com.drasara.commons.ui

import app.calendar.ui.o0_2
import app.compose.callbacks.h_2
import af.d0_2
import android.content.Context
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.x3
import com.google.android.gms.internal.play_billing.s1_2
import com.drasara.commons.ui.premium.PaywallConfig
import com.drasara.commons.ui.premium.PaywallKt
import com.drasara.nextgp_f1motogp.R
import d8.k0_2
import e0.d2_2
import e0.v1_2
import e0.x_2
import app.ui3.c0_2
import app.ui3.f0_2
import app.compose.j8_2
import app.compose.l0_2
import app.compose.n1_2
import app.compose.q9_2
import app.prefs.a0_2
import app.ui5.g0_2
import ji.y_2
import kotlin.jvm.functions.Function0
import app.race.notify.l
import app.race.notify.s
import app.race.notify.y0_2
import p3.k
import app.callbacks.n_2
import z1.a_2

/**
 * Any kind outside 0 to 9, including negative values, falls to the last branch instead of being
 * rejected, and then fails only if the captures do not cast to that branch's types.
 */
@Suppress("UNCHECKED_CAST")
class SwitchLambda(
    @JvmField val first: Any?,     // captured values used by the selected body
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,       // selects which body invoke runs
) : n_2 {

    /**
     * Always builds kind 4. The parameter order (first, third, second) lines up with what branch 4
     * casts: a0_2, a Context and a y0_2.
     */
    constructor(first: a0_2, third: Context, second: y0_2) : this(first, second, third, 4)

    // The Boolean only tells this overload apart; the first two values arrive swapped.
    constructor(second: Any?, marker: Boolean, first: Any?, third: Any?, kind: Int) :
        this(first, second, third, kind)

    /**
     * Every branch casts without checking, so a kind paired with the wrong captures or arguments
     * surfaces as a ClassCastException at the first bad cast. Kinds 0 and 1 return whatever the
     * delegated call returns, and the other branches return d0_2.a.
     */
    override fun invoke(arg: Any?, composerArg: Any?, flags: Any?): Any? = when (kind) {
        0 -> OtherAppListKt.d(
            first as z1.r_2, second as List<*>, third as Context,
            arg as Function0<Unit>, composerArg as l1.m_2, flags as Int
        )
        1 -> PaywallKt.b(
            first as y0_2, second as PaywallConfig, third as y0_2,
            arg as d2_2, composerArg as l1.m_2, flags as Int
        )
        2 -> {
            val state = first as a0_2
            val scope = second as y_2
            val handler = third as hd.v_2
            val modifier = arg as z1.r_2
            val composer = composerArg as l1.r_2
            var changed = flags as Int

            // When neither bit 2 nor bit 4 is set, the result of composer.f on the argument is
            // folded in: 4 when it reports true, 2 otherwise. For example, flags 0 becomes 4 or 2.
            if ((changed and 6) == 0) {
                changed = changed or if (composer.f(modifier)) 4 else 2
            }

            // The body is skipped only when the masked bits equal 18 (16 + 2). With flags 16 and
            // composer.f false, changed becomes 18 and composer.R runs instead. With flags 16 and
            // composer.f true, changed is 20, which masks to 16, so the body runs.
            val shouldCompose = (changed and 0x13) != 18
            if (composer.O(changed and 1, shouldCompose)) {
                val measurePolicy = x_2.a(e0.i_2.c, z1.c_2.F, composer, 0)
                val compositeKeyHash = java.lang.Long.hashCode(composer.T)
                val localMap = composer.l()
                val materialized = a_2.c(composer, modifier)
                val factory = h_2.b
                // From composer.c0 through the s.H, s.x and s.D calls, the order is fixed. Either
                // composer.k with the factory or composer.m0 runs first, then the measure policy,
                // local map, key hash and modifier are applied before any child content.
                composer.c0()
                if (composer.S) composer.k(factory) else composer.m0()
                s.H(measurePolicy, composer, h_2.f)
                s.H(localMap, composer, h_2.e)
                s.x(composer, compositeKeyHash, h_2.g)
                s.D(composer, h_2.h)
                s.H(materialized, composer, h_2.d)
                q9_2.d(
                    k0_2.S(composer, R.string.layout_title), null,
                    (composer.j(l0_2.a) as g1.k0_2).a,
                    0L, null, k.w, 0L, null, 0L,
                    0, false, 0, 0, null, null, composer, 1572864, 0, 262074
                )
                val entries = state.k
                // Kotlin's or on Booleans does not short-circuit, so composer.h runs for both
                // scope and handler on every pass, whatever the first call returns.
                val depsChanged = composer.h(scope) or composer.h(handler)
                val cached = composer.L()
                // A new fd.s callback is built and stored through composer.j0 only on a dependency
                // change or when the cached value equals l.a. Otherwise the stored object is
                // passed on unchanged.
                val onChange = if (depsChanged || cached == l.a) {
                    fd.s(scope, handler, 0).also { composer.j0(it) }
                } else cached
                fd.l.c(
                    null, entries, onChange as pf.j_2, composer, 0
                )
                // This closes the sequence opened by composer.c0, after the title and the list
                // have been emitted inside it.
                composer.p(true)
            } else {
                composer.R()
            }
            d0_2.a
        }
        3 -> {
            val controller = first as t6.y_2
            val firstLabel = second as String
            val secondLabel = third as String
            val itemState = arg as n1_2
            val composer = composerArg as l1.r_2
            var changed = flags as Int

            if ((changed and 6) == 0) {
                changed = changed or if (composer.f(itemState)) 4 else 2
            }
            val shouldCompose = (changed and 0x13) != 18
            if (composer.O(changed and 1, shouldCompose)) {
                val firstTitle = t1.d_2.d(759679375, f0_2(firstLabel, 0), composer)
                val firstIcon = x9.a_2.x()
                val firstChanged = composer.h(controller)
                val cachedFirst = composer.L()
                val onFirstClick = if (firstChanged || cachedFirst == l.a) {
                    c0_2(controller, 2).also { composer.j0(it) }
                } else cachedFirst
                // Infix calls group left to right, so this is (changed and 0xe) or 0x30. For
                // example, changed 4 gives 4 or 48, which is 52. Both drawer items receive this
                // same value.
                val itemFlags = changed and 0xe or 0x30
                AppDrawerKt.DrawerItem(
                    itemState, firstTitle, firstIcon, null, null, onFirstClick as Function0<Unit>, false, composer, itemFlags, 88
                )
                // The second item repeats the check-and-store with its own composer.L call and its
                // own c0_2 (kind 3) rather than reusing onFirstClick. Both items are keyed only on
                // the controller.
                val secondTitle = t1.d_2.d(-1732548922, f0_2(secondLabel, 1), composer)
                val secondIcon = a4_2.y()
                val secondChanged = composer.h(controller)
                val cachedSecond = composer.L()
                val onSecondClick = if (secondChanged || cachedSecond == l.a) {
                    c0_2(controller, 3).also { composer.j0(it) }
                } else cachedSecond
                AppDrawerKt.DrawerItem(
                    itemState, secondTitle, secondIcon, null, null, onSecondClick as Function0<Unit>, false, composer, itemFlags, 88
                )
            } else {
                composer.R()
            }
            d0_2.a
        }
        4 -> {
            val state = first as a0_2
            val context = third as Context
            val menuState = second as y0_2
            val composer = composerArg as l1.r_2
            val changed = flags as Int
            // Nothing is folded in from an argument here, so only the passed flags decide. Flags
            // 16 skips the body, while flags 0 or 17 runs it.
            val shouldCompose = (changed and 0x11) != 16
            if (composer.O(changed and 1, shouldCompose)) {
                val depsChanged = composer.h(state) or composer.h(context)
                val cached = composer.L()
                val onClick = if (depsChanged || cached == l.a) {
                    o0_2(context, menuState, state, 4).also { composer.j0(it) }
                } else cached
                g1.c_2.b(
                    fd.l.g, onClick as Function0<Unit>, null, fd.l.h, false, null, null,
                    composer, 24582, 492
                )
            } else {
                composer.R()
            }
            d0_2.a
        }
        5 -> {
            val controller = first as t6.y_2
            val ref = second as kotlin.jvm.internal.a0_2
            val itemData = third as ld.c_2
            val composer = composerArg as l1.r_2
            val changed = flags as Int
            val shouldCompose = (changed and 0x11) != 16
            if (composer.O(changed and 1, shouldCompose)) {
                // ref.t is cast to ed.d0_2 at call time, so the value read is whatever the ref
                // holds when this runs, not when the lambda was built.
                ld.a_2.c(controller, ref.t as ed.d0_2, itemData.a, composer, 0)
            } else {
                composer.R()
            }
            d0_2.a
        }
        6 -> {
            val content = second as t1.c_2
            val modifier = first as z1.r_2
            val spacing = (third as le.c_2).b
            val composer = composerArg as l1.r_2
            val changed = flags as Int
            val shouldCompose = (changed and 0x11) != 16
            if (composer.O(changed and 1, shouldCompose)) {
                content.invoke(modifier, composer, 0)
                // Trailing spacer only when the spacing is non-zero
                if (!y3.f_2.b(spacing, 0f)) {
                    // The two branches pass different keys to composer.Y but both fall through to
                    // the single composer.p(false), so every path ends with exactly one Y followed
                    // by one p.
                    composer.Y(-1013565155)
                    e0.c_2.h(
                        composer,
                        androidx.compose.foundation.layout.b_2.d(
                            androidx.compose.foundation.layout.b_2.e(z1.o_2.a, spacing), 1f
                        )
                    )
                } else {
                    composer.Y(-1017835684)
                }
                composer.p(false)
            } else {
                composer.R()
            }
            d0_2.a
        }
        7 -> {
            val values = second as List<*>
            val formatter = first as n_2
            val style = third as me.l
            val composer = composerArg as l1.r_2
            val changed = flags as Int
            val shouldCompose = (changed and 0x11) != 16
            if (composer.O(changed and 1, shouldCompose)) {
                val summary: String
                // An empty list shows the settings_disabled string passed through x3.P, and the
                // formatter is never called with it.
                if (values.isEmpty()) {
                    composer.Y(1905322199)
                    summary = x3.P(k0_2.S(composer, R.string.settings_disabled))
                } else {
                    composer.Y(1905322840)
                    // The formatter is itself an n_2, invoked with the list as its first argument,
                    // and its result must be a String or the cast throws.
                    summary = formatter.invoke(values, composer, 0) as String
                }
                composer.p(false)
                me.f_2.e(
                    summary, style, null, 0L, 0L,
                    p3.i_2(1),
                    0L, 0L, false, 0, null, null, composer, 0, 32732
                )
            } else {
                composer.R()
            }
            d0_2.a
        }
        8 -> {
            val item = first as ed.o_2?
            val entry = second as ed.v_2
            val context = third as Context
            val composer = composerArg as l1.m_2
            // The x3.I call runs whether or not item is null. A null item only leaves out the
            // a4_2.i details below it.
            x3.I(
                a.a_2.k0(w5.m_2.a, 0f, 0f, 3, 7),
                0, 1, t1.d_2.d(-711137037, fd.f_2(8, item, context), composer), composer, 3072, 2
            )
            // Up to this point only l1.m_2 was needed, but the Y and p calls require l1.r_2, so
            // any other composer type fails here.
            val composerImpl = composer as l1.r_2
            if (item != null) {
                composerImpl.Y(636192719)
                a4_2.i(item, entry, false, composerImpl, 0)
            } else {
                composerImpl.Y(-1752839125)
            }
            composerImpl.p(false)
            d0_2.a
        }
        9 -> {
            val config = first as k9.b_2
            val sportState = second as y0_2
            val standingState = third as y0_2
            val paddingValues = arg as v1_2
            val composer = composerArg as l1.r_2
            var changed = flags as Int
            if ((changed and 6) == 0) {
                changed = changed or if (composer.f(paddingValues)) 4 else 2
            }
            val shouldCompose = (changed and 0x13) != 18
            if (composer.O(changed and 1, shouldCompose)) {
                val base = z1.o_2.a
                val paddedModifier = e0.c_2.z(base, paddingValues)
                val measurePolicy = x_2.a(e0.i_2.c, z1.c_2.F, composer, 0)
                val compositeKeyHash = java.lang.Long.hashCode(composer.T)
                val localMap = composer.l()
                val materialized = a_2.c(composer, paddedModifier)
                val factory = h_2.b
                composer.c0()
                if (composer.S) composer.k(factory) else composer.m0()
                s.H(measurePolicy, composer, h_2.f)
                s.H(localMap, composer, h_2.e)
                s.x(composer, compositeKeyHash, h_2.g)
                s.D(composer, h_2.h)
                s.H(materialized, composer, h_2.d)
                val color = (composer.j(l0_2.a) as g1.k0_2).c
                j8_2.a(
                    androidx.compose.foundation.layout.b_2.d(base, 1f),
                    null, color, 0L, 0f, 0f,
                    vd.a_2.d, composer, 12582918, 122
                )
                // The options come from sportState.value on each pass, so the dropdown shows
                // whatever list the state holds right now.
                val sports = sportState.value as List<*>
                val sportLabel = od.b_2(16)
                val sportChanged = composer.h(config)
                val cachedSport = composer.L()
                val empty = l.a
                // The sport callback is keyed only on config. A new sportState or standingState
                // alone does not rebuild it, and it keeps the y0_2 objects it first captured.
                val onSportChange = if (sportChanged || cachedSport == empty) {
                    vd.b_2(sportState, config, standingState, 0).also { composer.j0(it) }
                } else cachedSport
                g0_2.q(
                    false, R.string.widget_config_sport_label, sports,
                    sportLabel, onSportChange as pf.j_2,
                    e0.c_2.A(base, s1_2.t(composer, R.dimen.card_padding)),
                    false, null, composer, 6, 192
                )
                val standingTypes = standingState.value as List<*>
                val standingLabel = od.b_2(17)
                val standingChanged = composer.h(config)
                val cachedStanding = composer.L()
                // Same pattern as the sport row, but the two states are passed to vd.b_2 in the
                // opposite order with selector 1, so each callback sees its own state first and
                // the other state second.
                val onStandingChange = if (standingChanged || cachedStanding == empty) {
                    vd.b_2(standingState, config, sportState, 1).also { composer.j0(it) }
                } else cachedStanding
                g0_2.q(
                    false, R.string.standing_type, standingTypes, standingLabel,
                    onStandingChange as pf.j_2,
                    e0.c_2.A(base, s1_2.t(composer, R.dimen.card_padding)),
                    false, null, composer, 6, 192
                )
                composer.p(true)
            } else {
                composer.R()
            }
            d0_2.a
        }
        else -> {
            val entry = first as ed.l0_2
            val provider = second as ed.d0_2
            val context = third as Context
            val composer = composerArg as l1.m_2
            // The label is "#" followed by entry.y; for example, entry.y of 5 shows as "#5".
            a4_2.h(
                "#" + entry.y, null, provider.a(context), null, 0L,
                f6.r_2(k6.f_2(R.dimen.widget_min_width)), composer, 0, 26
            )
            x9.a_2.a(
                f6.r_2(k6.d_2.a), null,
                t1.d_2.d(234766278, td.k(3, entry), composer), composer, 384, 2
            )
            // The extra x3.I row appears only when entry.A is non-null. Both branches still call Y
            // with different keys and then p(false), so the call sequence stays balanced.
            if (entry.A != null) {
                val composerImpl = composer as l1.r_2
                composerImpl.Y(822884015)
                x3.I(
                    null, 2, 1, t1.d_2.d(-251204889, vd.d_2(entry, 0), composerImpl), composerImpl, 3072, 1
                )
                composerImpl.p(false)
            } else {
                val composerImpl = composer as l1.r_2
                composerImpl.Y(824573050)
                composerImpl.p(false)
            }
            d0_2.a
        }
    }
}
