package ui.dialog

import androidx.compose.ui.input.key.KeyEvent

/**
 * Key handler that never consumes an event.
 *
 * Used by [DialogHost] when the dialog should not be dismissed from the keyboard.
 */
object AlwaysFalse : (KeyEvent) -> Boolean {
    /**
     * Returning false lets every key event pass on to other handlers.
     */
    override fun invoke(event: KeyEvent): Boolean = false
}
