/*
 * Stacks a dialog's header, body and actions in a column between 280 and 560 dp wide. Style
 * colours go to the header and body, the gap under the body depends on whether the buttons are
 * visible, and the actions callback routes through controller.onAction with the action and
 * onDismiss.
 */
package dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import common.DialogHeader
import app.ui2.DialogButtons
import components.DialogDimensions
import ui.dialog.DialogState
import controllers.DialogController
import shared.DialogActions

@Composable
fun DialogSurfaceContent(
    title: @Composable () -> Unit,
    text: @Composable () -> Unit,
    style: DialogStyle,
    content: @Composable () -> Unit,
    dimensions: DialogDimensions,
    buttons: DialogButtons,
    state: DialogState,
    actionHandler: com.google.android.gms.internal.play_billing.a_2,
    onButtonClick: (Any?) -> Unit,
    action: kotlin.jvm.internal.w_2,
    onDismiss: () -> Unit,
    controller: DialogController,
) {
    Column(modifier = Modifier.widthIn(min = 280.dp, max = 560.dp)) {
        DialogHeader(title, text, style.titleColor, style.textColor, style.headerStyle)

        // The spacing below the content depends on whether the buttons are shown
        val contentSpacing = if (buttons.visible) {
            dimensions.contentSpacingWithButtons
        } else {
            dimensions.contentSpacingWithoutButtons
        }
        // weight(1f, fill = false) lets the body shrink to the leftover height so the header and
        // actions stay visible, without stretching it when it is short.
        bf.p_2.a(content, style.contentColor, Modifier.weight(1f, fill = false), contentSpacing)

        DialogActions(
            null,
            buttons,
            state,
            actionHandler,
            { controller.onAction(action, onDismiss) },
            onButtonClick,
        )
    }
}
