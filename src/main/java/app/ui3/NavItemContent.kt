/*
 * Draws small composable pieces used around race lists and the bottom navigation: a tab label,
 * gaps sized from width, a placeholder layout, a headed section with a divider and a title, and a
 * list footer. The variant fixed at construction picks the piece, and width feeds most of their
 * sizes. invoke takes a tab key (read only by variant 0), the composer and a changed mask. Every
 * branch derives shouldRender from the mask and passes it, with the mask's lowest bit, to
 * composer.O. Content is emitted when that returns true; otherwise composer.R is called.
 */
package app.ui3

import com.drasara.nextgp_f1motogp.R

import e0.b2_2
import e0.c2_2
import e0.h1_2
import e0.n2_2

import app.compose.e6_2
import app.compose.ja_2
import app.compose.ka_2
import app.compose.q9_2

import app.race.notify.m1_2
import app.race.notify.z2_2

import app.placeholder.PlaceholderBox
import app.ui5.RaceListFooter

/**
 * Composable content for the bottom navigation labels and the list items, chosen by [variant].
 */
class NavItemContent(val variant: Int, val width: Float) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the variant 0 instance, the tab label, with the given width.
     */
    constructor(width: Float, isSquareBackground: Boolean) : this(0, width)

    /**
     * Every branch casts p2 to l1.r_2 and p3 to Int, so any other argument types throw
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                val bottomNavItem = p1 as String
                val composer = p2 as l1.r_2
                var changed = p3 as Int
                // When neither bit of 6 is set, 4 or 2 is ORed in depending on composer.f for the
                // tab key. For example, changed = 0 becomes 4 when f returns true and 2 when it
                // returns false.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(bottomNavItem)) 4 else 2)
                }
                // Masking with 0x13 keeps the bits 1, 2 and 16, and only the exact result 18 makes
                // this false. For example, changed 2 masks to 2 and renders, while changed 18 does
                // not.
                val shouldRender = (changed and 0x13) != 18
                if (composer.O(changed and 1, shouldRender)) {
                    val rowPolicy: c2_2 = b2_2.a(e0.i_2.g(width), z1.c_2.D, composer, 48)
                    val keyHash = composer.T.hashCode()
                    val localMap: m1_2 = composer.l()
                    val materialized: z1.r_2 = z1.a_2.c(composer, z1.o_2.a)
                    val factory: a3.g_2 = a3.h_2.b
                    composer.c0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.m0()
                    }
                    // These five writes store the policy, the locals, the key hash, a deferred
                    // step and the modifier through the a3.h_2 setters, in the same order as in
                    // the other layout branches.
                    l1.s.H(rowPolicy, composer, a3.h_2.f)
                    l1.s.H(localMap, composer, a3.h_2.e)
                    l1.s.x(composer, keyHash, a3.h_2.g)
                    l1.s.D(composer, a3.h_2.h)
                    l1.s.H(materialized, composer, a3.h_2.d)

                    var label: String? = null
                    // Only the keys list, calendar, weekend and standing map to a tab. Any other
                    // key leaves label null, and an empty string is drawn.
                    val navItem: NavTab? = when (bottomNavItem) {
                        "list" -> ListTab
                        "calendar" -> CalendarTab
                        "weekend" -> WeekendTab
                        "standing" -> StandingTab
                        else -> null
                    }
                    val titleRes: Number? = navItem?.titleRes
                    // Each branch passes a different key to composer.Y, and only the non-null
                    // branch produces a label from titleRes.
                    if (titleRes == null) {
                        composer.Y(-1533411658)
                    } else {
                        composer.Y(-1533411657)
                        label = d8.k0_2.S(composer, titleRes.toInt())
                    }
                    composer.p(false)

                    q9_2.d(
                        label ?: "", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142
                    )
                    composer.Y(-1533110058)
                    composer.p(false)
                    composer.p(true)
                } else {
                    composer.R()
                }
                return Unit
            }

            1 -> {
                val composer = p2 as l1.r_2
                val changed = p3 as Int
                // Here the mask 0x11 keeps the bits 1 and 16, and only the result 16 makes this
                // false. For example, changed 17 masks to 17 and renders.
                val shouldRender = (changed and 0x11) != 16
                if (composer.O(changed and 1, shouldRender)) {
                    // The value passed on is half of width: a width of 24 gives 12.
                    e0.q_2.a(e0.c_2.E(z1.o_2.a, 0.0f, 0.0f, 0.0f, width / 2, 7), composer, 0)
                } else {
                    composer.R()
                }
                return Unit
            }

            2 -> {
                val composer = p2 as l1.r_2
                val changed = p3 as Int
                val shouldRender = (changed and 0x11) != 16
                if (composer.O(changed and 1, shouldRender)) {
                    val alignment: z1.i_2 = z1.c_2.D
                    val intrinsicSize = h1_2.Max
                    val modifier = z1.o_2.a
                    // Two nested nodes follow: an outer one holding a placeholder box, and an
                    // inner column with two placeholder bars. Each node is closed by one
                    // composer.p(true) at the end of the branch.
                    val rowModifier: z1.r_2 = e0.c_2.t(modifier, intrinsicSize)
                    val rowPolicy: c2_2 = b2_2.a(e0.i_2.a, alignment, composer, 48)
                    val keyHash = composer.T.hashCode()
                    val localMap: m1_2 = composer.l()
                    val materialized: z1.r_2 = z1.a_2.c(composer, rowModifier)
                    val factory: a3.g_2 = a3.h_2.b
                    composer.c0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.m0()
                    }
                    val setPolicy: a3.f_2 = a3.h_2.f
                    l1.s.H(rowPolicy, composer, setPolicy)
                    val setLocals: a3.f_2 = a3.h_2.e
                    l1.s.H(localMap, composer, setLocals)
                    val setKeyHash: a3.f_2 = a3.h_2.g
                    l1.s.x(composer, keyHash, setKeyHash)
                    val applyDeferred: a3.e_2 = a3.h_2.h
                    l1.s.D(composer, applyDeferred)
                    val setModifier: a3.f_2 = a3.h_2.d
                    l1.s.H(materialized, composer, setModifier)

                    PlaceholderBox(
                        androidx.compose.foundation.layout.b_2.q(
                            androidx.compose.foundation.layout.b_2.c(modifier, 1.0f),
                            85f
                        ).g(n2_2()),
                        composer,
                        0
                    )

                    if (!(1.0f > 0.0)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The inner column combines a weight of 1.0 with fill true and uses width as
                    // its other size value.
                    val columnModifier: z1.r_2 = e0.c_2.A(e0.m1_2(1.0f, true), width)
                    val columnPolicy: e0.z_2 = e0.x_2.a(e0.i_2.c, z1.c_2.F, composer, 0)
                    val columnKeyHash = composer.T.hashCode()
                    val columnLocalMap: m1_2 = composer.l()
                    val columnMaterialized: z1.r_2 = z1.a_2.c(composer, columnModifier)
                    composer.c0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.m0()
                    }
                    l1.s.H(columnPolicy, composer, setPolicy)
                    l1.s.H(columnLocalMap, composer, setLocals)
                    // Here one helper writes the key hash and the deferred step, instead of the
                    // separate l1.s.x and l1.s.D calls used for the outer node.
                    t.c0_2.v(columnKeyHash, composer, setKeyHash, composer, applyDeferred)
                    l1.s.H(columnMaterialized, composer, setModifier)

                    PlaceholderBox(
                        androidx.compose.foundation.layout.b_2.d(
                            androidx.compose.foundation.layout.b_2.e(modifier, 15f),
                            0.7f
                        ),
                        composer,
                        6
                    )
                    PlaceholderBox(
                        androidx.compose.foundation.layout.b_2.e(
                            e0.c_2.E(
                                androidx.compose.foundation.layout.b_2.d(modifier, 0.85f),
                                0.0f, 10f, 0.0f, 0.0f, 13
                            ),
                            20f
                        ),
                        composer,
                        6
                    )
                    // Two closing calls, one for each node opened in this branch.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.R()
                }
                return Unit
            }

            3 -> {
                val composer = p2 as l1.r_2
                val changed = p3 as Int
                val shouldRender = (changed and 0x11) != 16
                if (composer.O(changed and 1, shouldRender)) {
                    val modifier = z1.o_2.a
                    // The box modifier combines a factor of 1.0 with width. The box's policy and
                    // the writes that follow use the same order as variant 0.
                    val boxModifier: z1.r_2 = e0.c_2.C(
                        androidx.compose.foundation.layout.b_2.d(modifier, 1.0f),
                        width, 0.0f, 2
                    )
                    val boxPolicy: y2.l0_2 = e0.q_2.d(z1.c_2.y, false)
                    val keyHash = composer.T.hashCode()
                    val localMap: m1_2 = composer.l()
                    val materialized: z1.r_2 = z1.a_2.c(composer, boxModifier)
                    val factory: a3.g_2 = a3.h_2.b
                    composer.c0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.m0()
                    }
                    l1.s.H(boxPolicy, composer, a3.h_2.f)
                    l1.s.H(localMap, composer, a3.h_2.e)
                    l1.s.x(composer, keyHash, a3.h_2.g)
                    l1.s.D(composer, a3.h_2.h)
                    l1.s.H(materialized, composer, a3.h_2.d)

                    val dividerModifier: z1.r_2 = androidx.compose.foundation.layout.b_2.d(modifier, 1.0f)
                    val colorSchemeLocal: z2_2 = g1.l0_2.a
                    // The divider's colour is field a of the value read through colorSchemeLocal.
                    // The title below reuses field a for its text and field n in the y.n_2.f call.
                    e6_2.f(dividerModifier, 0.0f, (composer.j(colorSchemeLocal) as g1.k0_2).a, composer, 6, 2)

                    // The title text comes from the today_item_title string resource, and its
                    // style from field o of the value read through ka_2.a.
                    val itemTitle = d8.k0_2.S(composer, R.string.today_item_title)
                    val textStyle: l3.q0_2 = (composer.j(ka_2.a) as ja_2).o
                    val textColor = (composer.j(colorSchemeLocal) as g1.k0_2).a
                    q9_2.d(
                        itemTitle,
                        e0.c_2.C(
                            y.n_2.f(
                                e0.c_2.E(modifier, 0.0f, 0.0f, 16f, 0.0f, 11),
                                (composer.j(colorSchemeLocal) as g1.k0_2).n,
                                h2.a0_2.b
                            ),
                            8f, 0.0f, 2
                        ),
                        textColor, 0L, null, null, 0L, w3.k(2), 0L, 0, false, 0, 0, null,
                        textStyle, composer, 0, 0, 130040
                    )
                    // A single closing call, since this branch opens only the box node.
                    composer.p(true)
                } else {
                    composer.R()
                }
                return Unit
            }

            4 -> {
                val composer = p2 as l1.r_2
                val changed = p3 as Int
                val shouldRender = (changed and 0x11) != 16
                if (composer.O(changed and 1, shouldRender)) {
                    // Uses width / 1.5: a width of 24 gives 16.
                    e0.q_2.a(e0.c_2.C(z1.o_2.a, 0.0f, width / 1.5f, 1), composer, 0)
                } else {
                    composer.R()
                }
                return Unit
            }

            5 -> {
                val composer = p2 as l1.r_2
                val changed = p3 as Int
                val shouldRender = (changed and 0x11) != 16
                if (composer.O(changed and 1, shouldRender)) {
                    // Same shape as variant 4 but uses width / 2, so a width of 24 gives 12.
                    e0.q_2.a(e0.c_2.C(z1.o_2.a, 0.0f, width / 2, 1), composer, 0)
                } else {
                    composer.R()
                }
                return Unit
            }

            6 -> {
                val composer = p2 as l1.r_2
                val changed = p3 as Int
                val shouldRender = (changed and 0x11) != 16
                if (composer.O(changed and 1, shouldRender)) {
                    // Same call as variant 1 but passes the full width instead of half.
                    e0.q_2.a(e0.c_2.E(z1.o_2.a, 0.0f, 0.0f, 0.0f, width, 7), composer, 0)
                } else {
                    composer.R()
                }
                return Unit
            }

            else -> {
                val composer = p2 as l1.r_2
                val changed = p3 as Int
                val shouldRender = (changed and 0x11) != 16
                if (composer.O(changed and 1, shouldRender)) {
                    // Default branch: every variant above 6 draws RaceListFooter with width.
                    RaceListFooter(width, composer, 0)
                } else {
                    composer.R()
                }
                return Unit
            }
        }
    }
}
