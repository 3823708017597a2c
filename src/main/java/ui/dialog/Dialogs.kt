package ui.dialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import ui.overlay.LocalContentColor
import ui.overlay.Overlay

/**
 * Saves only the visibility flag; restore casts it back to Boolean to rebuild the state.
 */
val DialogHostStateSaver = mapSaver(
    save = { state: DialogHostState -> mapOf("visible" to state.visibility.value) },
    restore = { map -> DialogHostState(map["visible"] as Boolean) },
)

/**
 * Shows [content] in an [Overlay] while the dialog is visible or still animating.
 *
 * @param state Dialog state whose visibility drives the transition.
 * @param options Dialog options; [DialogOptions.dismissOnEscape] enables dismissing by key.
 * @param onDismiss Called when the dialog is dismissed by key.
 * @param content Dialog body, with the [DialogState] as receiver.
 */
@Composable
fun DialogHost(
    state: DialogHostState,
    options: DialogOptions,
    onDismiss: () -> Unit,
    content: @Composable DialogState.() -> Unit,
) {
    // Remembered so the transition keeps its progress across recompositions; its target is
    // resynced from state on every pass.
    val dialogState = remember { DialogState(state) }
    dialogState.visible.targetState = state.visibility.value
    // Holds the latest onDismiss so the remembered key handler need not be rebuilt when it
    // changes.
    val currentOnDismiss = rememberUpdatedState(onDismiss)

    // True while shown, about to show, or still animating, so the exit animation finishes before
    // the overlay leaves composition.
    val isVisible =
        dialogState.visible.currentState ||
            dialogState.visible.targetState ||
            !dialogState.visible.isIdle

    // Once hidden and idle, nothing is composed, including the overlay's key handling.
    if (!isVisible) return

    // Consumes only the Escape key-up; key-down and other keys return false and pass on.
    val keyHandler: (KeyEvent) -> Boolean = if (options.dismissOnEscape) {
        remember(currentOnDismiss) {
            { event: KeyEvent ->
                if (event.type == KeyEventType.KeyUp && event.key == Key.Escape) {
                    currentOnDismiss.value()
                    true
                } else {
                    false
                }
            }
        }
    } else {
        // Reuses the shared handler, so keyboard dismissal is off.
        remember { AlwaysFalse }
    }

    Overlay(keyHandler) {
        dialogState.content()
    }
}

/**
 * Animated dialog panel, clipped to [shape] and filled with [backgroundColor].
 *
 * @param modifier Modifier applied to the panel.
 * @param enter Enter transition.
 * @param exit Exit transition.
 * @param shape Clip shape of the panel.
 * @param backgroundColor Panel background color.
 * @param contentColor Content color provided to [content].
 * @param contentPadding Padding around [content].
 * @param content Composable body of the dialog.
 */
@Composable
fun DialogState.DialogPanel(
    modifier: Modifier,
    enter: EnterTransition,
    exit: ExitTransition,
    shape: Shape = RectangleShape,
    backgroundColor: Color = Color.Transparent,
    contentColor: Color = LocalContentColor.current,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    content: @Composable () -> Unit,
) {
    AnimatedVisibility(
        visibleState = visible,
        enter = enter,
        exit = exit,
    ) {
        AnimatedDialogContent(
            modifier = modifier,
            shape = shape,
            backgroundColor = backgroundColor,
            contentPadding = contentPadding,
            contentColor = contentColor,
            content = content,
        )
    }
}

/**
 * Animated scrim (backdrop) for dialogs, filled with [color].
 *
 * @param modifier Modifier of the scrim.
 * @param color Scrim color.
 * @param enter Enter transition.
 * @param exit Exit transition.
 */
@Composable
fun DialogState.Scrim(modifier: Modifier, color: Color, enter: EnterTransition, exit: ExitTransition) {
    AnimatedVisibility(
        visibleState = visible,
        enter = enter,
        exit = exit,
    ) {
        Box(modifier.background(color))
    }
}
