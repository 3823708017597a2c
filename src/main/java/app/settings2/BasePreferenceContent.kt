/*
 * Draws a small preference swatch: a 24 dp box clipped to the theme's small shape holds a spacer
 * that paints the backdrop first and the color over it, so a translucent color lets the backdrop
 * show through.
 */
package app.settings2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import common.drawBackdrop

/** Trailing swatch of a preference: [color] painted over [backdrop] in a small rounded square. */
@Composable
fun BasePreferenceContent(
    color: Color,
    backdrop: y3.c_2
) {
    // Clipping is applied on the outer box, so the backdrop and the color layer both get the
    // rounded corners.
    Box(
        modifier = Modifier
            .size(24.dp)
            .clip(MaterialTheme.shapes.small)
    ) {
        // drawBehind comes before background in the chain, so the backdrop is drawn underneath and
        // the color is composited on top.
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind { drawBackdrop(backdrop) }
                .background(color, RectangleShape)
        )
    }
}
