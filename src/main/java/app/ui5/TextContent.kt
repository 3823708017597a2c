/*
 * Draws text at textSize through RaceComponents.labelText, or calls only R when the composer's O
 * check with the 0x11 mask returns false.
 */
package app.ui5

import app.callbacks.ThreeArgFunction

class TextContent(
    @JvmField val text: String,
    @JvmField val textSize: Float,
) : ThreeArgFunction<String, l1.m_2, Int, af.d0_2> {
    override fun invoke(t: String, composer: l1.m_2, flags: Int): af.d0_2 {
        if (!(composer as l1.r_2).O(flags and 1, (flags and 0x11) != 16)) {
            composer.R()
        } else {
            RaceComponents.labelText(text, null, textSize, composer, 0, 10)
        }
        return af.d0_2.a
    }
}
