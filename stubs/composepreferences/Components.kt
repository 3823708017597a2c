// Stand-in for the compose preferences library (MFlisar ComposePreferences with its ComposeDialogs
// dialogs and colour picker), which the registry does not serve: only the members the settings
// screens call, drawn as plain Material 3 rows and AlertDialogs.
package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dialogs.DialogButton
import dialogs.DialogButtons
import dialogs.DialogEvent
import items.ItemContents
import selection.MultiSelect
import selection.SelectionMode
import selection.SingleSelect
import state.DialogState

@Composable
private fun ButtonOrNone(button: DialogButton, onClick: () -> Unit) {
    if (button.text.isNotEmpty()) TextButton(onClick) { Text(button.text) }
}

/** An AlertDialog; a button closes it and reports which one. */
@Composable
fun Dialog(
    state: DialogState,
    title: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    style: Any? = null,
    buttons: DialogButtons,
    options: Any? = null,
    onEvent: (DialogEvent) -> Unit = {},
    content: @Composable () -> Unit,
) {
    fun close(positive: Boolean) {
        state.dismiss()
        onEvent(DialogEvent(positive))
    }
    // The style argument is ignored in this stub, so every dialog is drawn as an AlertDialog; the
    // library can also show a dialog in other styles, such as a bottom sheet.
    AlertDialog(
        onDismissRequest = { close(false) },
        confirmButton = { ButtonOrNone(buttons.positive) { close(true) } },
        dismissButton = { ButtonOrNone(buttons.negative) { close(false) } },
        title = title,
        icon = icon,
        text = content,
    )
}

/**
 * A dialog listing items with radio buttons (single) or check boxes (multi). With a single
 * selection that selects on click, a click also closes the dialog as a positive event.
 */
@Composable
fun <T> DialogList(
    state: DialogState,
    items: List<T>,
    key: (T) -> Any,
    itemContents: ItemContents<T>,
    selectionMode: SelectionMode,
    divider: Any? = null,
    title: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    style: Any? = null,
    buttons: DialogButtons,
    options: Any? = null,
    onEvent: (DialogEvent) -> Unit = {},
) {
    Dialog(state, title, icon, style, buttons, options, onEvent) {
        Column(Modifier.verticalScroll(rememberScrollState())) {
            items.forEachIndexed { index, item ->
                val onClick: () -> Unit = when (selectionMode) {
                    is SingleSelect -> {
                        {
                            selectionMode.selected.value = index
                            if (selectionMode.selectOnClick) {
                                state.dismiss()
                                onEvent(DialogEvent(true))
                            }
                        }
                    }
                    is MultiSelect -> {
                        {
                            val now = selectionMode.selected.value
                            selectionMode.selected.value = if (index in now) now - index else now + index
                        }
                    }
                }
                Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    when (selectionMode) {
                        is SingleSelect -> RadioButton(selectionMode.selected.value == index, onClick)
                        is MultiSelect -> Checkbox(index in selectionMode.selected.value, { onClick() })
                    }
                    Text(itemContents.label(item))
                }
            }
        }
    }
}
