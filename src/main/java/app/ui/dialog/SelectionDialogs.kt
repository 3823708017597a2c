/*
 * Shows a selection dialog for items. It remembers which item matches value, pairs that index
 * state with the style's placeholder flag, and builds helpers from items, actionLabel and title.
 * These go with dialogState and action to s1_2.b, and the same index state also goes into finish,
 * so both read one selection.
 */
package app.ui.dialog

import app.calendar.ui.x2_2
import a2.a_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.selection.SelectionFlagHolder
import app.ui2.PressState
import app.ui3.ComposableSlot
import com.google.android.gms.internal.play_billing.s1_2
import com.drasara.commons.ui.ListLambdaDispatcher

object SelectionDialogs {
    @Composable
    fun ShowSelectionDialog(
        style: PreferenceSectionState,
        dialogState: PressState,
        value: Any?,
        onValueChange: (Any?) -> Unit,
        items: List<Any?>,
        actionLabel: (Any?, Any?, Any?) -> Unit,
        title: String,
        action: (Any?, Any?) -> Unit
    ) {
        // Index of the current value in items, or null when it isn't one of them
        val selectedCalState = remember {
            // indexOf compares with equals and returns -1 when value is absent, so [a, b, c] with
            // b gives 1 and with d gives null. Because this remember has no keys, it runs only on
            // first composition.
            val idx = items.indexOf(value)
            mutableStateOf<Int?>(if (idx >= 0) idx else null)
        }

        val selection = SelectionFlagHolder(selectedCalState, style is PreferenceSectionState && style.isPlaceholder)

        val labeler = a_2(actionLabel)

        // Rebuilt only when items changes.
        val building = remember(items) {
            ListLambdaDispatcher(6, items)
        }

        val eventName = ComposableSlot(title, 11)

        // Recreated when value, onValueChange or items change, and it shares selectedCalState with
        // selection.
        val finish = remember(value, onValueChange, items) {
            x2_2(
                selectedCalState, value, onValueChange, items, 12
            )
        }

        // Selection dialog over the items
        s1_2.b(
            dialogState,
            items,
            building,
            labeler,
            selection,
            null,
            eventName,
            action,
            null,
            null,
            null,
            finish
        )
    }
}
