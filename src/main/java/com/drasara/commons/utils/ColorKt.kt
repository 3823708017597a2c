/*
 * Extensions on a Long holding a Compose packed color value. Lighten and darken go through ARGB
 * and HSL, shift the lightness, then pack the result again.
 */
@file:JvmName("ColorKt")

package com.drasara.commons.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils

fun Long.darken(percent: Float): Long {
    val argb = Color(this.toULong()).toArgb()
    val hsl = FloatArray(3)
    ColorUtils.colorToHSL(argb, hsl)
    // Lightness is clamped to the range 0 to 1, so 0.3 minus 0.5 gives 0, which is black.
    hsl[2] = (hsl[2] - percent).coerceIn(0f, 1f)
    return Color(ColorUtils.HSLToColor(hsl)).value.toLong()
}

/**
 * Luminance below 0.5 counts as dark.
 */
fun Long.isDark() = ColorUtils.calculateLuminance(Color(this.toULong()).toArgb()) < 0.5

fun Long.lighten(percent: Float): Long {
    val argb = Color(this.toULong()).toArgb()
    val hsl = FloatArray(3)
    ColorUtils.colorToHSL(argb, hsl)
    hsl[2] = (hsl[2] + percent).coerceIn(0f, 1f)
    return Color(ColorUtils.HSLToColor(hsl)).value.toLong()
}
