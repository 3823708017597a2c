/*
 * Pairs a positive and a negative ActionButton and records once, at construction, whether either
 * button has text.
 */
package app.ui2

class DialogButtons(
        val positive: ActionButton,
        val negative: ActionButton
    ) {
        val hasText: Boolean = positive.text.isNotEmpty() || negative.text.isNotEmpty()
        companion object {
            val dialogButtons = DialogButtons(ActionButton.EMPTY, ActionButton.EMPTY)
        }
    }
