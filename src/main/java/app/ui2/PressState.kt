/*
 * Wraps a pressed flag and a WidgetActionCoroutine state. consumePress clears the flag only while
 * that coroutine's active value is true, then reports whether the flag is now clear.
 */
package app.ui2

import app.race.notify.MutableState

class PressState(
        private val isPressed: MutableState<Boolean>,
        private val interactionSource: MutableState<WidgetActionCoroutine>
    ) {
        fun isPressed() = isPressed.value
        fun press() { isPressed.value = true }
        fun getPressInteraction(): WidgetActionCoroutine = interactionSource.value
        fun consumePress(): Boolean {
            if (getPressInteraction().active.value as Boolean) {
                isPressed.value = false
            }
            return !isPressed()
        }
    }
