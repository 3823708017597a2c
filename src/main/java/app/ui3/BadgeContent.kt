/*
 * A three-argument composable lambda chooses its behavior by kind and reads the shared state. Kind
 * 0 draws the state's number as text, using a style derived from a composition-local value at size
 * ub.b_2.v(9). Any other kind returns the receiver modifier combined with a layer modifier, and
 * that layer is added only when the state is false.
 */
package app.ui3

import e0.d2_2
import app.compose.ja_2
import app.compose.ka_2
import app.compose.q9_2
import app.race.notify.y2_2
import le.ThemeHolder
import le.ThemeLocals
import oe.LayerBlock

class BadgeContent(
    val state: y2_2,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? = when (kind) {
        0 -> {
            val badgeScope = receiver as d2_2
            val composer = composerArg as l1.m_2
            val changed = changedArg as Int
            // With changed 16, hasChanges is false. With changed 17, it is true. composerImpl.O
            // decides from this and bit 0 whether to emit the text.
            val hasChanges = (changed and 0x11) != 16
            val forceBit = changed and 1
            val composerImpl = composer as l1.r_2
            if (composerImpl.O(forceBit, hasChanges)) {
                // Number.toInt truncates, so a value of 3.7 shows as "3".
                val text = (state.value as Number).toInt().toString()
                val style = l3.q0_2.a(
                    (composerImpl.j(ka_2.a) as ja_2).o,
                    0L,
                    ub.b_2.v(9),
                    p3.k.y,
                    null,
                    null,
                    0L,
                    null,
                    0,
                    0L,
                    null,
                    null,
                    16777209
                )
                q9_2.d(
                    text, null, 0L, 0L, null, null, 0L, null, ub.b_2.v(9), 0, false, 1, 0, null, style,
                    composerImpl, 0, 24624, 112638
                )
            } else {
                composerImpl.R()
            }
            Unit
        }

        else -> {
            val modifier = receiver as z1.r_2
            val composer = composerArg as l1.m_2
            changedArg as Int
            val composerImpl = composer as l1.r_2
            composerImpl.Y(-421376648)
            val state = this.state
            val visible = state.value as Boolean
            var layerModifier: z1.r_2 = z1.o_2.a
            // When visible is true, the layer stays z1.o_2.a. Both branches open and close a
            // group, so the composer's groups stay balanced.
            if (visible) {
                composerImpl.Y(-1216030944)
                composerImpl.p(false)
            } else {
                composerImpl.Y(957783602)
                val themeLocal = ThemeLocals.localTheme
                val dimension = (composerImpl.j(themeLocal) as ThemeHolder).dimension
                composerImpl.j(themeLocal) as ThemeHolder
                val inputsChanged = composerImpl.f(state) or composerImpl.c(dimension)
                // The stored block is reused unless the state or the dimension changed, or the
                // slot still holds l1.l.a.
                var block = composerImpl.L()
                if (inputsChanged || block === l1.l.a) {
                    block = LayerBlock(dimension, 0, state)
                    composerImpl.j0(block)
                }
                @Suppress("UNCHECKED_CAST")
                val layered = h2.a0_2.p(layerModifier, block as (Any?) -> Unit)
                state.value as Boolean
                layerModifier = layered.g(layerModifier)
                composerImpl.p(false)
            }
            // The receiver modifier always comes first, and any layer is appended after it.
            val combined = modifier.g(layerModifier)
            composerImpl.p(false)
            combined
        }
    }
}
