/*
 * Supplies two composable bodies selected by mode. Mode 0 emits a row with 8f spacing, asks
 * textFunction for the label string from content2, and shows it with PreferenceItems.text using
 * label as the ItemSetup. Any other mode emits a box filling its parent; inside it, a
 * card_margin-padded button aligned at z1.c_2.B runs ListScrollAction for the index held in flags,
 * and its icon comes from StateIconContent over the state in label. content, content2 and label
 * change meaning by mode, so they must have the types each branch casts to, or a
 * ClassCastException is thrown.
 */
package app.settings2

import app.icons.StateIconContent
import app.preference.ItemSetup
import app.preference.PreferenceItems
import app.scroll.ListScrollAction
import com.google.android.gms.internal.play_billing.s1_2
import com.drasara.nextgp_f1motogp.R

/**
 * flags supplies bits forwarded to textFunction in mode 0, but in other modes it is used whole as
 * the scroll index.
 */
class PreferenceContent(
    val flags: Int,
    val mode: Int,
    val content: Any?,
    val content2: Any?,
    val label: Any?
) : pf.n_2<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?,
                        p2: Any?,
                        p3: Any?): Any? {
        when (mode) {
            0 -> {
                val textFunction = this.content as pf.n_2<Any?, Any?, Any?, Any?>
                val style = this.label as ItemSetup
                val modifier = p1 as e0.a0_2
                val composer = p2 as l1.m_2
                var pressIntensity = p3 as Int
                // When the bits under mask 6 are clear, they are filled from f(modifier): 4 if it
                // returns true, 2 otherwise. So p3 = 0 becomes 4 or 2, while p3 = 2 is kept.
                if (pressIntensity and 6 == 0) {
                    pressIntensity = pressIntensity or if ((composer as l1.r_2).f(modifier)) 4 else 2
                }
                val composerImpl = composer as l1.r_2
                // The test is false only when the bits under 0x13 equal 18: pressIntensity = 18
                // gives false, and 20 gives 16, so true.
                if (composerImpl.O(pressIntensity and 1, pressIntensity and 0x13 != 18)) {
                    val alignElement = e0.v0_2(z1.c_2.H)
                    z1.o_2.a.g(alignElement)
                    val rowPolicy = e0.b2_2.a(e0.i_2.g(8f), z1.c_2.D, composerImpl, 54)
                    val hash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = z1.a_2.c(composerImpl, alignElement)
                    val nodeFactory = a3.h_2.b
                    composerImpl.c0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.m0()
                    }
                    l1.s.H(rowPolicy, composerImpl, a3.h_2.f)
                    l1.s.H(localMap, composerImpl, a3.h_2.e)
                    l1.s.x(composerImpl, hash, a3.h_2.g)
                    l1.s.D(composerImpl, a3.h_2.h)
                    l1.s.H(materialized, composerImpl, a3.h_2.d)
                    // Y(54499362) is followed at once by p(false), with nothing emitted in
                    // between.
                    composerImpl.Y(54499362)
                    composerImpl.p(false)

                    // The third argument keeps only bit 8 of flags shifted right by 6: flags = 512
                    // gives 8, and flags = 256 gives 4 and 8 = 0. The result is cast to String, so
                    // any other return type throws.
                    val finalLabel = textFunction.invoke(
                        this.content2,
                        composerImpl,
                        (flags shr 6) and 8
                    ) as String
                    PreferenceItems.text(
                        finalLabel, style, null, 0L, 0L, p3.i_2(1), 0L, 0L, false,
                        0, null, null, composerImpl, 0, 32732
                    )
                    // p(true) closes the row after the label is emitted.
                    composerImpl.p(true)
                } else {
                    composerImpl.R()
                }
                return af.d0_2.a
            }

            else -> {
                // Unlike mode 0, this branch has no skip test on p3 and always emits its content;
                // p1 is not used here.
                val scope = this.content as ji.y_2
                val listState = this.content2 as g0.g0_2
                val iconState = this.label as l1.y2_2<*>
                val composer = p2 as l1.m_2
                val fill = androidx.compose.foundation.layout.b_2.c
                val boxPolicy = e0.q_2.d(z1.c_2.t, false)
                val composerImpl = composer as l1.r_2
                val hash = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materialized = z1.a_2.c(composer, fill)
                val nodeFactory = a3.h_2.b
                composerImpl.c0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.m0()
                }
                l1.s.H(boxPolicy, composer, a3.h_2.f)
                l1.s.H(localMap, composer, a3.h_2.e)
                l1.s.x(composer, hash, a3.h_2.g)
                l1.s.D(composer, a3.h_2.h)
                l1.s.H(materialized, composer, a3.h_2.d)
                val margin = s1_2.t(composer, R.dimen.card_margin)
                val padded = e0.c_2.A(z1.o_2.a, margin)
                val aligned = e0.u_2.a.a(padded, z1.c_2.B)
                val index = flags
                // or, not ||, is used, so h, f and d are all called every time even when an
                // earlier one returns true. The action is rebuilt when any of them is true or L()
                // returned the l1.l.a marker.
                val changed = composerImpl.h(scope) or composerImpl.f(listState) or composerImpl.d(index)
                var onClick = composerImpl.L()
                if (changed || onClick == l1.l.a) {
                    onClick = ListScrollAction(scope, listState, index, 1)
                    composerImpl.j0(onClick)
                }
                // The icon content is passed through t1.d_2.d with the fixed key -22567041, and
                // StateIconContent is built with iconState and mode 1.
                g1.g2_2.a(
                    onClick as () -> Unit, aligned, null, 0L, 0L, null,
                    t1.d_2.d(-22567041, StateIconContent(iconState, 1), composer), composer,
                    12582912, 124
                )
                composerImpl.p(true)
                return af.d0_2.a
            }
        }

    }
}
