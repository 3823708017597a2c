@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.calendar.sync

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * The state is true for about 500 ms. If the coroutine is cancelled during the delay, the state
 * stays true. When isEnabled is false, the state is left untouched.
 */
suspend fun CalendarSyncEffect(isEnabled: Boolean, state: MutableState<Boolean>) {
    if (isEnabled) {
        state.value = true
        delay(500.toLong())
        state.value = false
    }
}

/**
 * Copies the text field's selection to the clipboard and, with cancelSelection, collapses the
 * selection to its end: the text field selection manager's own copy, waited for.
 */
internal suspend fun copySelection(manager: TextFieldSelectionManager, cancelSelection: Boolean) {
    manager.copy(cancelSelection)?.join()
}
