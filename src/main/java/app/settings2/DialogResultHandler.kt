/*
 * Forwards the dialog's selection only when the positive button fires; other buttons leave
 * onResult uncalled. Kind 0 casts the selection to a List first, failing on other types, while
 * other kinds pass it unchanged.
 */
package app.settings2

import androidx.compose.runtime.MutableState
import dialog.DialogButton
import dialog.DialogEvent

/** Passes the current [selection] to [onResult] when the positive dialog button is pressed. */
class DialogResultHandler(
    val onResult: (Any?) -> Unit,
    val selection: MutableState<*>,
    val kind: Int
) : (DialogEvent) -> Unit {

    override fun invoke(event: DialogEvent) {
        when (kind) {
            0 -> {
                if (event.button == DialogButton.ButtonPositive) {
                    val value = selection.value as List<*>
                    onResult(value)
                }
            }
            else -> {
                if (event.button == DialogButton.ButtonPositive) {
                    onResult(selection.value)
                }
            }
        }
    }
}
