/*
 * Lays out a modal dialog inside DialogScope: a full-size scrim at 30% of the theme scrim colour
 * that fades in and out, then a panel using the caller's enter and exit transitions that holds
 * DialogSurfaceContent. The sizes of the scrim and the panel are measured into Dp states on each
 * layout change. Every other parameter is handed on unchanged to DialogSurfaceContent.
 */
package dialog

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import app.ui2.DialogButtons
import components.DialogDimensions
import ui.dialog.DialogState
import controllers.DialogController
import modal.DialogPanel
import modal.DialogScope
import modal.Scrim

@Composable
fun DialogScope.DialogBodyContent(
    style: DialogStyle,
    state: DialogState,
    controller: DialogController,
    enter: EnterTransition,
    exit: ExitTransition,
    title: @Composable () -> Unit,
    text: @Composable () -> Unit,
    content: @Composable () -> Unit,
    dimensions: DialogDimensions,
    buttons: DialogButtons,
    actionHandler: com.google.android.gms.internal.play_billing.a_2,
    onButtonClick: (Any?) -> Unit,
    action: kotlin.jvm.internal.w_2,
    onDismiss: () -> Unit,
) {
    // Both start at DpSize.Zero and are updated from onSizeChanged, which converts pixel sizes to
    // Dp with the current density.
    val panelSize = remember { mutableStateOf(DpSize.Zero) }
    val scrimSize = remember { mutableStateOf(DpSize.Zero) }
    val density = LocalDensity.current
    val shape = style.shape
    with(density) { scrimSize.value.toSize() }

    val onDismissRequest = remember(state, controller) { { controller.dismiss(state) } }

    Scrim(
        modifier = Modifier
            .fillMaxSize()
            .onSizeChanged { scrimSize.value = with(density) { it.toSize().toDpSize() } },
        scrimColor = MaterialTheme.colorScheme.scrim.copy(alpha = 0.3f),
        enter = fadeIn(),
        exit = fadeOut(),
    )

    // Modifier order matters: onSizeChanged comes first so it measures the whole panel including
    // insets and margins, the system bar and keyboard insets plus 16.dp form the outer margin,
    // shadow and clip share the shape so the background and content follow it, and the final 24.dp
    // pads inside the coloured surface.
    DialogPanel(
        modifier = Modifier
            .onSizeChanged { panelSize.value = with(density) { it.toSize().toDpSize() } }
            .systemBarsPadding()
            .imePadding()
            .padding(16.dp)
            .then(Modifier)
            .shadow(6.dp, shape)
            .clip(shape)
            .background(style.backgroundColor)
            .padding(24.dp),
        enter = enter,
        exit = exit,
    ) {
        // Arguments are positional, so they follow the callee's parameter order rather than this
        // function's.
        DialogSurfaceContent(
            title,
            text,
            style,
            content,
            dimensions,
            buttons,
            state,
            actionHandler,
            onButtonClick,
            action,
            onDismiss,
            controller,
        )
    }
}
