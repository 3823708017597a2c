/*
 * On every tap seen while its pointer input runs, asks the focus manager to clear focus.
 * detectTapGestures loops, so invoke only ends when that pointer input is cancelled.
 */
package app.calendar.sync

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/** A tap anywhere on the settings clears the focus (closing the keyboard). Kind 0 is the only kind. */
class TapPointerHandler(
    private val kind: Int,
    private val focusManager: FocusManager,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onTap = { focusManager.clearFocus() })
    }
}
