/*
 * Either draws a three-layer marker at the picker position or forwards a new position to
 * pickerState, depending on mode. In mode 0 it reads the packed offset from pickerState.d and the
 * current color from pickerState.f, then makes three j2.d_2.p calls at the same point in a fixed
 * order. Any other mode passes true and the received offset to pickerState.a.
 */
package app.settings2

class ColorPickerContent(val pickerState: v8.b_2, val mode: Int) :
    pf.j_2<Any?, Any?> {

    override fun invoke(arg1: Any?): Any? {
        when (mode) {
            0 -> {
                val dibujo = arg1 as j2.d_2
                val state = pickerState
                val position = (state.d.value as g2.b_2).a
                val current = (state.f.value as h2.t_2).a
                // The offset keeps x in the high 32 bits and y in the low 32 bits.
                val xBits = (position shr 32).toInt()
                val x = Float.fromBits(xBits)
                val yBits = (position and 0xffffffffL).toInt()
                val y = Float.fromBits(yBits)
                val xRaw = x.toRawBits().toLong()
                // Repacking puts x back in the high half. The y bits are masked with 0xffffffffL
                // because toLong() on a negative Int sign-extends and would fill the high half
                // with ones. For example, x = 1.0f (0x3F800000) and y = 2.0f (0x40000000) pack to
                // 0x3F80000040000000.
                j2.d_2.p(dibujo, current, 50.0f, (y.toRawBits().toLong() and 0xffffffffL) or (xRaw shl 32), null, 120)
                val white = h2.t_2.d
                val x2 = Float.fromBits(xBits)
                val y2 = Float.fromBits(yBits)
                // Same point again, now with white, 45.0f and a j2.h_2 built from 10.0f. The third
                // call then reuses 50.0f with a j2.h_2 built from 1.0f.
                j2.d_2.p(
                    dibujo,
                    white,
                    45.0f,
                    (x2.toRawBits().toLong() shl 32) or (y2.toRawBits().toLong() and 0xffffffffL),
                    j2.h_2(10.0f, 0.0f, 0, 0, 30),
                    104
                )
                val outline = h2.t_2.c
                val x3 = Float.fromBits(xBits)
                val y3 = Float.fromBits(yBits)
                j2.d_2.p(
                    dibujo,
                    outline,
                    50.0f,
                    (x3.toRawBits().toLong() shl 32) or (y3.toRawBits().toLong() and 0xffffffffL),
                    j2.h_2(1.0f, 0.0f, 0, 0, 30),
                    104
                )
            }

            else -> {
                pickerState.a(true, (arg1 as g2.b_2).a)
            }
        }
        return af.d0_2.a
    }

}
