/*
 * Dispatches one four-argument call to a body picked by kind, with self carrying the value that
 * body casts and uses. Kinds 0 to 5 treat arg3 as a composer and build Compose content: a paywall
 * screen, a month's event list, an item labelled by a stored function, a race location block, one
 * pager page and a standings group title. Kind 6 binds recorded query arguments to a program made
 * from the SQLiteQuery and returns a new SQLiteCursor. Any other kind resolves a Typeface from
 * font family, weight, style and synthesis, updating the resolver's C field for some results.
 */
package app.ui3

import android.content.Context
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface
import androidx.compose.ui.platform.LocalContext
import app.month.MonthEvents
import app.premium.PaywallConfigs
import app.races.Race
import app.standings.StandingsGroup
import app.standings.StandingsHeader
import app.widgets.TextComponents
import com.drasara.commons.ui.premium.PaywallConfig
import com.drasara.commons.ui.premium.PaywallFullScreen
import com.drasara.nextgp_f1motogp.R
import app.compose.ja_2
import app.compose.ka_2
import app.compose.q9_2
import kotlin.jvm.functions.Function0
import app.race.notify.v1_2
import app.race.notify.y0_2
import app.race.notify.y2_2

/**
 * kind is fixed per instance and chooses the branch; self and the four arguments must have the
 * types that branch casts them to, or a ClassCastException is thrown.
 */
class ComposeSwitchLambda(
    val kind: Int,
    val self: Any?
) : pf.o_2<Any?, Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?): Any? {
        when (kind) {
            0 -> {
                val navController = self as t6.y_2
                val contentScope = arg1 as v.l
                val entry = arg2 as t6.i_2
                val composer = arg3 as l1.m_2
                val config = PaywallConfigs.rememberConfig(composer)
                val composerImpl = composer as l1.r_2
                val navChanged = composerImpl.h(navController)
                var dismissValue = composerImpl.L()
                // A new dismiss action is made only when h reports navController as changed or L()
                // returned l1.l.a; j0 stores it, so otherwise the stored instance is reused.
                if (navChanged || dismissValue === l1.l.a) {
                    dismissValue = NavControllerAction(navController, 0)
                    composerImpl.j0(dismissValue)
                }
                PaywallFullScreen(
                    navController,
                    null,
                    dismissValue as Function0<Any?>,
                    config,
                    composerImpl,
                    PaywallConfig.`$stable` shl 9,
                    2
                )
            }
            1 -> {
                val events = self as List<*>
                val columnScope = arg1 as e0.a0_2
                val month = arg2 as be.b_2
                val composer = arg3 as l1.m_2
                val changed = arg4 as Int
                // Bit arithmetic only: changed = 0 masks to 0, so shouldCompose is true; changed =
                // 128 masks to 128 and gives false; 129 masks to 129 and gives true.
                val shouldCompose = (changed and 0x81) != 128
                val forceFlag = changed and 1
                val composerImpl = composer as l1.r_2
                // When O returns false, R is called instead of building the list; the branch
                // returns af.d0_2.a either way.
                if (composerImpl.O(forceFlag, shouldCompose)) {
                    MonthEvents.EventList(e0.c_2.C(z1.o_2.a, 0.0f, 8f, 1), events, composerImpl, 6)
                } else {
                    composerImpl.R()
                }
                return af.d0_2.a
            }
            2 -> {
                val itemContent = self as a2.a_2
                val itemScope = arg1 as e0.a0_2
                val composer = arg3 as l1.m_2
                var changed = arg4 as Int
                // Only when both 0x30 bits are clear is arg2 checked: by f when bit 0x40 is clear,
                // by h otherwise. A true result adds 32, a false one 16, so changed = 0 with a
                // true result becomes 32.
                if ((changed and 0x30) == 0) {
                    val itemChanged = if ((changed and 0x40) == 0) {
                        (composer as l1.r_2).f(arg2)
                    } else {
                        (composer as l1.r_2).h(arg2)
                    }
                    changed = changed or (if (itemChanged) 32 else 16)
                }
                // The mask now includes bit 16 set above: changed = 144 (128 + 16) masks to 144
                // and gives false, while 160 (128 + 32) masks to 128 and gives true.
                val shouldCompose = (changed and 0x91) != 144
                val forceFlag = changed and 1
                val composerImpl = composer as l1.r_2
                if (composerImpl.O(forceFlag, shouldCompose)) {
                    // The stored function u gets arg2, the composer and (changed shr 3) and 0xe;
                    // for changed = 32 that value is 4. Its result must be a String or null.
                    val label = (itemContent.u as pf.n_2<Any?, Any?, Any?, Any?>)
                        .invoke(arg2, composerImpl, (changed shr 3) and 0xe) as String?
                    composerImpl.Y(-2126319464)
                    composerImpl.p(false)
                    mj.g_2.a(label, null, 0, 0, composerImpl, 0)
                } else {
                    composerImpl.R()
                }
                return af.d0_2.a
            }
            3 -> {
                val race = self as Race
                val contentScope = arg1 as v.l
                val showTrack = arg2 as Boolean
                val composer = arg3 as l1.m_2
                val alignment = z1.c_2.G
                val measurePolicy = e0.x_2.a(e0.i_2.c, alignment, composer, 48)
                val composerImpl = composer as l1.r_2
                val keyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val modifier = z1.o_2.a
                val materialized = z1.a_2.c(composer, modifier)
                val factory = a3.h_2.b
                // When S is true the factory goes to k, otherwise m0 is called; the five l1.s
                // calls that follow then receive the measure policy, local map, key hash and
                // materialized modifier in that order.
                composerImpl.c0()
                if (composerImpl.S) {
                    composerImpl.k(factory)
                } else {
                    composerImpl.m0()
                }
                l1.s.H(measurePolicy, composer, a3.h_2.f)
                l1.s.H(localMap, composer, a3.h_2.e)
                l1.s.x(composer, keyHash, a3.h_2.g)
                l1.s.D(composer, a3.h_2.h)
                l1.s.H(materialized, composer, a3.h_2.d)
                // With showTrack true a label from R.string.track is drawn at full width first;
                // otherwise Y gets a different key and p(false) follows at once, so both paths
                // make the same pair of calls.
                if (showTrack) {
                    composerImpl.Y(-160113374)
                    val trackLabel = d8.k0_2.S(composer, R.string.track)
                    val labelColor = h2.t_2.d
                    val typographyLocal = ka_2.a
                    val labelStyle = ((composer as l1.r_2).j(typographyLocal) as ja_2).o
                    q9_2.d(
                        trackLabel, androidx.compose.foundation.layout.b_2.d(modifier, 1.0f), labelColor,
                        0L, null, null, 0L, w3.k(3), 0L, 0, false, 0, 0, null,
                        labelStyle, composer, 432, 0, 130040
                    )
                    composerImpl.p(false)
                } else {
                    composerImpl.Y(-159561760)
                    composerImpl.p(false)
                }
                // locationName also receives showTrack; the Context is read through j with
                // LocalContext.
                val text = race.locationName(composerImpl.j(LocalContext) as Context, showTrack)
                val textColor = h2.t_2.d
                val fontWeight = p3.k.y
                val typographyLocal = ka_2.a
                val fontSize = ((composer as l1.r_2).j(typographyLocal) as ja_2).h.a.b
                TextComponents.StyledText(
                    text,
                    e0.c_2.E(modifier, 0.0f, 0.0f, 0.0f, 2f, 7),
                    h2.t_2(textColor),
                    fontWeight,
                    y3.o_2(fontSize),
                    composer,
                    3504,
                    0
                )
                composerImpl.p(true)
                return af.d0_2.a
            }
            4 -> {
                // self is cast to y0_2 and held as y2_2; its value must be a List whose element at
                // page is a two-argument function, called with the composer and 0. A page beyond
                // the list's end throws IndexOutOfBoundsException.
                val pages: y2_2<*> = self as y0_2<*>
                val pagerScope = arg1 as j0.s
                val page = arg2 as Int
                val composer = arg3 as l1.m_2
                // The 20f padding fills three of E's four size arguments and is applied again by A
                // around the background; the clip shape takes 15.
                val padding = 20f
                val clipped = e2.g_2.b(e0.c_2.E(z1.o_2.a, padding, 0.0f, padding, padding, 2), m0.g_2.a(15))
                val colorSchemeLocal = g1.l0_2.a
                val composerImpl = composer as l1.r_2
                val modifier = e0.c_2.A(
                    y.n_2.f(
                        clipped,
                        h2.a0_2.k(
                            h2.t_2.b((composerImpl.j(colorSchemeLocal) as g1.k0_2).n, 0.5f),
                            (composerImpl.j(colorSchemeLocal) as g1.k0_2).g
                        ),
                        h2.a0_2.b
                    ),
                    padding
                )
                val measurePolicy = e0.q_2.d(z1.c_2.t, false)
                val keyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materialized = z1.a_2.c(composer, modifier)
                val factory = a3.h_2.b
                composerImpl.c0()
                if (composerImpl.S) {
                    composerImpl.k(factory)
                } else {
                    composerImpl.m0()
                }
                l1.s.H(measurePolicy, composer, a3.h_2.f)
                l1.s.H(localMap, composer, a3.h_2.e)
                l1.s.x(composer, keyHash, a3.h_2.g)
                l1.s.D(composer, a3.h_2.h)
                l1.s.H(materialized, composer, a3.h_2.d)
                ((pages.value as List<*>)[page] as pf.m_2<Any?, Any?, Any?>).invoke(composer, 0)
                composerImpl.p(true)
            }
            5 -> {
                val group = self as StandingsGroup
                val headerScope = arg1 as g0.c_2
                val composer = arg3 as l1.m_2
                val changed = arg4 as Int
                // Same check as kind 1: changed = 128 goes to R, changed = 0 draws the title of
                // the captured group.
                val shouldCompose = (changed and 0x81) != 128
                val forceFlag = changed and 1
                val composerImpl = composer as l1.r_2
                if (composerImpl.O(forceFlag, shouldCompose)) {
                    StandingsHeader.Title(group.title, composerImpl, 0)
                } else {
                    composerImpl.R()
                }
                return af.d0_2.a
            }
            6 -> {
                val queryHolder = self as v1_2
                val database = arg1 as SQLiteDatabase?
                val driver = arg2 as SQLiteCursorDriver?
                val editTable = arg3 as String?
                val query = arg4 as SQLiteQuery?
                val program: r7.e_2 = s7.h_2(query!!)
                val roomQuery = queryHolder.t as t7.e_2
                val length = roomQuery.w.size
                // Binds each argument by the type recorded for it.
                for (i in 1 until length) {
                    when (roomQuery.w[i]) {
                        1 -> program.j(i, roomQuery.x[i])
                        2 -> program.l(roomQuery.y[i], i)
                        // z[i] and A[i] must be non-null for codes 3 and 4, or !! throws.
                        3 -> program.v(i, roomQuery.z[i]!!)
                        4 -> program.k(i, roomQuery.A[i]!!)
                        5 -> program.m(i)
                    }
                }
                return SQLiteCursor(driver, editTable, query)
            }
            else -> {
                val resolver = self as t3.c_2
                val fontFamily = arg1 as p3.r_2?
                val fontWeight = arg2 as p3.k
                val fontStyle = arg3 as p3.i_2
                val fontSynthesis = arg4 as p3.j_2
                val loader = resolver.x
                val style = fontStyle.a
                val synthesis = fontSynthesis.a
                // A p3.t_2 result gives its t as the Typeface directly; any other result is
                // wrapped with the previous resolver.C in a j.f0_2, which replaces C and whose w
                // is returned.
                val result = (loader as p3.e_2).b(fontFamily, fontWeight, style, synthesis)
                val typeface: Typeface
                if (result !is p3.t_2) {
                    val previous = resolver.C
                    val tracker = j.f0_2(result, previous)
                    resolver.C = tracker
                    typeface = tracker.w as Typeface
                } else {
                    typeface = result.t as Typeface
                }
                return typeface
            }
        }
        // Kinds 0 and 4 end here and return af.d0_2.a, the value the other composing branches
        // return themselves.
        return af.d0_2.a
    }
}
