/*
 * Renders one tile per entry in colores, each sized with 50f and 5f padding and filled with that
 * entry's color; clicking a tile runs a ColorSelectAction built from the tile's color and
 * selectedColor. The tile whose color matches selectedColor.value gets a check icon on top. The
 * tile matching defaultColor gets a text label from R.string.settings_color_default. For each tile
 * a node is emitted, and its measure policy, local map, hash and modifier are set before the
 * optional children; composer.p(true) ends the loop body.
 */
package app.settings2

import app.ui5.StyledText
import com.drasara.nextgp_f1motogp.R

/**
 * selectedColor is read for the check mark and also handed to every ColorSelectAction;
 * defaultColor is compared as a raw Long against each tile's value.
 */
class ColorFlowRowContent(
    val colores: ArrayList<h2.t_2>,
    val selectedColor: l1.y0_2<*>,
    val defaultColor: Long
) : pf.n_2<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as l1.r_2
        val changed = p3 as Int
        // The second argument is false only when changed and 0x11 equals 16: changed = 16 gives
        // false, while changed = 17 gives 17 and so true. When O returns false, the else branch
        // calls R() instead of emitting tiles.
        if (composer.O(changed and 1, changed and 0x11 != 16)) {
            for (color in colores) {
                val value = color.a
                val padding = 5f
                val modifier = z1.o_2.a
                val clipped = e2.g_2.b(
                    androidx.compose.foundation.layout.b_2.m(e0.c_2.A(modifier, padding), 50f),
                    m0.g_2.a(padding)
                )
                val shape = h2.a0_2.b
                val background = y.n_2.f(clipped, value, shape)
                // A new ColorSelectAction is built and stored with j0 only when e(value) returns
                // true or L() returned the l1.l.a marker; otherwise the object from the previous
                // pass is reused.
                val colorChanged = composer.e(value)
                var onClick = composer.L()
                if (colorChanged || onClick == l1.l.a) {
                    onClick = ColorSelectAction(0, value, selectedColor)
                    composer.j0(onClick)
                }
                val clickable = androidx.compose.foundation.c_2.d(background, false, null, onClick as () -> Unit, 15)
                val measurePolicy = e0.q_2.d(z1.c_2.t, false)
                val hash = composer.T.hashCode()
                val localMap = composer.l()
                val materialized = z1.a_2.c(composer, clickable)
                val nodeFactory = a3.h_2.b
                composer.c0()
                // S decides between k(nodeFactory) and m0(), and both paths are followed by the
                // same five l1.s calls.
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.m0()
                }
                l1.s.H(measurePolicy, composer, a3.h_2.f)
                l1.s.H(localMap, composer, a3.h_2.e)
                l1.s.x(composer, hash, a3.h_2.g)
                l1.s.D(composer, a3.h_2.h)
                l1.s.H(materialized, composer, a3.h_2.d)
                // Selection is compared on the a value, so every tile whose a equals the selected
                // one shows the check.
                val isSelected = h2.t_2.c((selectedColor.value as h2.t_2).a, value)
                val boxScope = e0.u_2.a
                if (isSelected) {
                    // Each if/else pair calls Y with its own number and then p(false) in both
                    // branches, so the count of Y and p calls is the same whichever branch runs.
                    composer.Y(2085684692)
                    // The check icon is built once and cached.
                    var check = ef.f_2.b
                    // ef.f_2.b is a static slot shared by every tile and every call. The first
                    // selected tile builds the path and stores it, and later renders skip the
                    // builder.
                    if (check == null) {
                        val builder = n2.d_2("Outlined.Check", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = h2.r0_2(h2.t_2.b)
                        val path = ArrayList<Any?>(32)
                        path.add(n2.m_2(9.0f, 16.17f))
                        path.add(n2.l(4.83f, 12.0f))
                        path.add(n2.t_2(-1.42f, 1.41f))
                        path.add(n2.l(9.0f, 19.0f))
                        path.add(n2.l(21.0f, 7.0f))
                        path.add(n2.t_2(-1.41f, -1.41f))
                        path.add(n2.l(9.0f, 16.17f))
                        path.add(n2.i_2.c)
                        n2.d_2.a(builder, path, fill)
                        check = builder.b()
                        ef.f_2.b = check
                    }
                    g1.k2_2.b(check, "selected color", boxScope.a(modifier, z1.c_2.x), h2.t_2.d, composer, 3120, 0)
                    composer.p(false)
                } else {
                    composer.Y(2086094078)
                    composer.p(false)
                }
                // This uses the same h2.t_2.c test as the selection check, so one tile can show
                // both the check and the default label.
                if (h2.t_2.c(value, defaultColor)) {
                    composer.Y(2086229300)
                    val label = d8.k0_2.S(composer, R.string.settings_color_default)
                    val textColor = h2.t_2.d
                    val fullWidth = androidx.compose.foundation.layout.b_2.d(boxScope.a(modifier, z1.c_2.A), 1.0f)
                    val radius = 2f
                    StyledText.render(
                        label,
                        e0.c_2.C(
                            y.n_2.f(e2.g_2.b(fullWidth, m0.g_2.c(radius, radius, 0.0f, 0.0f, 12)), h2.t_2.b, shape),
                            8f,
                            0.0f,
                            2
                        ),
                        h2.t_2(textColor),
                        null,
                        null,
                        composer,
                        384,
                        24
                    )
                    composer.p(false)
                } else {
                    composer.Y(2086958110)
                    composer.p(false)
                }
                // p(true) runs once per color, after both optional children, so each tile's calls
                // end before the next color starts.
                composer.p(true)
            }
        } else {
            composer.R()
        }
        return af.d0_2.a
    }

}
