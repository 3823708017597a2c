/*
 * Bundles the colour and accent flag a top app bar is drawn with; barColors hands back the colour
 * it gets, and appBarStyle only calls the constructor.
 */
package components

import androidx.compose.ui.graphics.Color

/** Colours of a screen's top app bar; accent tints the bar with the primary colour. */
class AppBarStyle(val containerColor: Color, val accent: Boolean)

fun barColors(containerColor: Color): Color = containerColor

fun appBarStyle(containerColor: Color, accent: Boolean): AppBarStyle = AppBarStyle(containerColor, accent)
