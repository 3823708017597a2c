/*
 * Draws a labelled button inside a restartable composer group. Its four colours come from its own
 * two colour fields or, where those are unspecified, from the given PopupState. draw records which
 * arguments changed in a dirty bit set and skips the body when nothing did. Otherwise it calls
 * ButtonComposables.button with a label lambda over this button. On exit it registers
 * ButtonRestartLambda with the same arguments and the original changed value.
 */
package app.ui2

import app.compose.ButtonComposables
import app.compose.ButtonDefaultValues
import app.compose.PopupState
import app.compose.ShapeResolver
import app.graphics.ColorUtils
import app.race.notify.ComposableLambdas
import app.race.notify.Composer
import app.race.notify.ComposerImpl
import app.tokens.ShapeTokens
import app.widgets.ButtonLabelLambda

class ActionButton(val text: String) {
    val color: Long
    val disabledColor: Long

    fun draw(enabled: Boolean, colors: PopupState, onClick: () -> Unit, composer: Composer?, changed: Int) {
        val impl = composer as ComposerImpl
        impl.startRestartGroup(1526057205)
        // Each argument owns a pair of bits. If changed leaves the pair clear, the composer is
        // asked, and the pair gets its higher bit on a change or its lower bit otherwise: 4 or 2
        // for enabled, 32 or 16 for colors, 256 or 128 for onClick, 2048 or 1024 for this.
        var dirty = if ((changed and 6) == 0) (if (impl.changedBoolean(enabled)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (impl.changed(colors)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (impl.changedInstance(onClick)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (impl.changed(this)) 2048 else 1024)
        }
        // The mask keeps bit 0 and the lower bit of each pair. The second argument is false only
        // when the masked value is 1170 (2+16+128+1024), that is, every lower bit is set and bit 0
        // is clear.
        if (impl.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
            val unspecified = ColorUtils.UNSPECIFIED
            // Unspecified colours fall back to the given button colours.
            val contentColor = ColorUtils(color).takeUnless { ColorUtils.isSame(color, unspecified) }?.value
                ?: colors.content
            val containerColor = ColorUtils(disabledColor).takeUnless { ColorUtils.isSame(disabledColor, unspecified) }?.value
                ?: colors.container
            val disabledContentColor = ColorUtils(color).takeUnless { ColorUtils.isSame(color, unspecified) }
                ?.let { ColorUtils.withAlpha(it.value, 0.38f) }
                ?: colors.disabledContent
            val disabledContainerColor = ColorUtils(disabledColor).takeUnless { ColorUtils.isSame(disabledColor, unspecified) }
                ?.let { ColorUtils.withAlpha(it.value, 0.38f) }
                ?: colors.disabledContainer
            // copy takes its arguments by position: container, content, disabled container,
            // disabled content.
            val buttonColors = colors.copy(
                containerColor,
                contentColor,
                disabledContainerColor,
                disabledContentColor,
            )
            impl.startReplaceGroup(1957151742)
            val padding = ButtonDefaultValues.PADDING
            val shape = ShapeResolver.resolve(ShapeTokens.BUTTON, impl)
            impl.end(false)
            ButtonComposables.button(
                onClick,
                null,
                enabled,
                shape,
                buttonColors,
                null,
                ComposableLambdas.create(410086872, ButtonLabelLambda(2, this), impl),
                impl,
                ((dirty shr 6) and 0xe) or 0x30000000 or ((dirty shl 6) and 0x380),
                482
            )
        } else {
            impl.skipToGroupEnd()
        }
        val scope = impl.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = ButtonRestartLambda(this, enabled, colors, onClick, changed, 0)
        }
    }

    companion object {
        /**
         * Shared button with empty text, used for both buttons of DialogButtons.dialogButtons.
         */
        val EMPTY = ActionButton(text = "")
    }

    init {
        this.color = ColorUtils.UNSPECIFIED
        this.disabledColor = color
    }
}
