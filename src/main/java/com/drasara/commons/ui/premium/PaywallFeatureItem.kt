package com.drasara.commons.ui.premium

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One feature row in the paywall, with an optional painter or vector icon.
 */
data class PaywallFeatureItem(
    /** Optional painter icon. */
    val iconPainter: Painter? = null,
    /** Optional static vector icon. */
    val iconVector: ImageVector? = null,
    /** Short feature name. */
    val title: String,
    /** Feature description. */
    val description: String,
    /** Optional background color. */
    val backgroundColor: Color? = null
)
