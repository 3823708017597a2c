@file:JvmName("ColorKt")

package com.drasara.commons.utils

import bf.p_2
import h2.a0_2
import r4.a_2

fun Long.darken(percent: Float): Long {
    val argb = a0_2.B(this)
    val hsl = FloatArray(3)
    a_2.d(argb, hsl)
    // Lightness is clamped to 0..1, so 0.3 - 0.5 gives 0, not a negative value.
    hsl[2] = p_2.l(hsl[2] - percent, 0f, 1f)
    return a0_2.c(a_2.a(hsl))
}

fun Long.isDark() = a_2.c(a0_2.B(this)) < 0.5

fun Long.lighten(percent: Float): Long {
    val argb = a0_2.B(this)
    val hsl = FloatArray(3)
    a_2.d(argb, hsl)
    // Clamped the same way; 0.8 + 0.3 gives 1.
    hsl[2] = p_2.l(hsl[2] + percent, 0f, 1f)
    return a0_2.c(a_2.a(hsl))
}
