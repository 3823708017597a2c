/*
 * Draws one chip per string in items through e6_2.e, each shifted left by its index, faded unless
 * it is at selectedIndex, and rounded only at the row's ends. A click hands the chip's index to
 * onItemClick through an IndexedCallback, which is reused while onClick and the index stay
 * unchanged.
 */
package app.ui5

import e0.u0_2
import app.compose.e6_2
import java.util.ArrayList
import app.callbacks.OneArgFunction
import app.callbacks.ThreeArgFunction

class TagRowContent(
    @JvmField val items: ArrayList<String>,
    @JvmField val selectedIndex: Int,
    @JvmField val spacing: Float,
    @JvmField val onItemClick: OneArgFunction<Int, af.d0_2>,
) : ThreeArgFunction<u0_2, l1.m_2, Int, af.d0_2> {
    override fun invoke(flowRow: u0_2, composer: l1.m_2, flags: Int): af.d0_2 {
        val c = composer as l1.r_2
        // With three arguments the check uses the 0x11 mask against 16; when O returns false, only
        // R runs.
        if (c.O(flags and 1, (flags and 0x11) != 16)) {
            val items = this.items
            items.forEachIndexed { index, text ->
                val isSelected = selectedIndex == index
                val contentPadding = g1.s.b
                val modifier = z1.o_2.a
                var zIndex = 0.0f
                var alpha = 1.0f
                // Chips overlap by 1 dp per index; the selected one is drawn on top.
                val offsetModifier: z1.r_2
                if (index == 0) {
                    val offset = e0.c_2.x(modifier, 0f, 0f)
                    if (isSelected) {
                        zIndex = 1.0f
                    }
                    offsetModifier = offset.g(z1.u_2(zIndex))
                } else {
                    // Index 3 is offset by -3; index 0 takes its own branch with a zero offset.
                    val offset = e0.c_2.x(modifier, (index * -1).toFloat(), 0f)
                    if (isSelected) {
                        zIndex = 1.0f
                    }
                    offsetModifier = offset.g(z1.u_2(zIndex))
                }
                // Unselected chips drop to alpha 0.5 and stay at zIndex 0, so a selectedIndex
                // outside the list fades every chip.
                if (!isSelected) {
                    alpha = 0.5f
                }
                val alphaModifier = e2.g_2.a(offsetModifier, alpha)
                val size = items.size
                val radius = spacing
                // Only the outer ends of the row get rounded corners.
                val shape: m0.f_2
                // With three items, index 0 gets (radius, 0, 0, radius), index 2 gets (0, radius,
                // radius, 0) and index 1 gets all zeros; radius is spacing.
                if (size == 1) {
                    shape = m0.g_2.a(radius)
                } else if (index == 0) {
                    shape = m0.g_2.b(radius, 0f, 0f, radius)
                } else if (index == items.size - 1) {
                    shape = m0.g_2.b(0f, radius, radius, 0f)
                } else {
                    shape = m0.g_2.b(0f, 0f, 0f, 0f)
                }
                val borderColor = (c.j(g1.l0_2.a) as g1.k0_2).b
                val border = y.u_2(1f, h2.r0_2(borderColor))
                val onClick = this.onItemClick
                val changed = c.f(onClick) or c.d(index)
                var callback = c.L()
                // A new callback is built and passed to j0 only when f or d report a change or L
                // returns l1.l.a; otherwise the value from L is reused.
                if (changed || callback == l1.l.a) {
                    callback = app.selection.IndexedCallback(onClick, index, 2)
                    c.j0(callback)
                }
                e6_2.e(
                    callback as Function0<af.d0_2>, alphaModifier, false, shape, null, null, border, contentPadding,
                    t1.d_2.d(1327140125, app.ui3.ChipLabel(isSelected, text, 2), c), c, 805306368,
                )
            }
        } else {
            c.R()
        }
        return af.d0_2.a
    }
}
