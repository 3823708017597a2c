package ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.dialog
import androidx.compose.ui.semantics.semantics
import ui.overlay.LocalContentColor

/**
 * Body of a [DialogPanel] while it is visible: a clipped, filled box that
 * provides [contentColor] to [content].
 */
@Composable
fun AnimatedDialogContent(
    modifier: Modifier,
    shape: Shape,
    backgroundColor: Color,
    contentPadding: PaddingValues,
    contentColor: Color,
    content: @Composable () -> Unit,
) {
    // Modifier order matters: clip comes before background so the fill follows the shape. Padding
    // comes last, so it insets only the content and not the fill or the tap area.
    Box(
        modifier = modifier
            .semantics(mergeDescendants = false) { dialog() }
            .clip(shape)
            .background(backgroundColor)
            // Captures taps so they do not reach what lies behind the panel
            .pointerInput(Unit) { detectTapGestures { } }
            .padding(contentPadding),
    ) {
        // Descendants reading LocalContentColor get contentColor instead of the caller's color.
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            content()
        }
    }
}
