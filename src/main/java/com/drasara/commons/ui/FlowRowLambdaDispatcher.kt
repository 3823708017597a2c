/*
 * Supplies composable content for two cases chosen by caseIndex. Case 0 hands the function, the
 * composer and the int to ChangelogKt.changelogContent. Every other case casts the composer to
 * UiComposerImpl and, when shouldExecute allows it, draws one coloured spacer per entry in items;
 * otherwise it skips to the group end.
 */
package com.drasara.commons.ui

import androidx.compose.foundation.layout.b_2
import drawing.Backgrounds
import functions.Callback3
import graphics.ColorItem
import graphics.ShapeDefaults
import kotlin.jvm.functions.Function0
import layout.Paddings
import layout.Spacers
import modifiers.ModifierRoot
import runtime.UiComposer
import runtime.UiComposerImpl

/** Composable content built from [items], selected by [caseIndex]. */
class FlowRowLambdaDispatcher(
    val caseIndex: Int,
    val items: List<Any?>
) : Callback3 {

    override fun invoke(
        o1: Any?,
        o2: Any?,
        o3: Any?
    ): Any? {
        when (caseIndex) {
            0 -> {
                val function: Function0<Unit> = o1 as Function0<Unit>
                val composer: UiComposer = o2 as UiComposer
                val element = o3 as Int
                return ChangelogKt.changelogContent(items, function, composer, element)
            }
            else -> {
                val composer: UiComposer = o2 as UiComposer
                val element = o3 as Int
                // changed is false only when element and 0x11 equals exactly 16; for example,
                // element 16 gives false, while 0 or 17 give true.
                val changed = (element and 0x11) != 16
                val flags = element and 1
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldExecute(flags, changed)) {
                    // items must hold ColorItem values here; an empty list emits nothing.
                    for (colorItem in items as List<ColorItem>) {
                        val color = colorItem.color
                        // Each spacer's modifier is padding 4 on the root, then b_2.m with 8, then
                        // a background in the item's colour with a rectangle shape.
                        Spacers.spacer(
                            Backgrounds.background(
                                b_2.m(
                                    Paddings.paddingEdges(ModifierRoot.INSTANCE, 0.0f, 4.0f, 0.0f, 0.0f, 13),
                                    8.0f
                                ),
                                color, ShapeDefaults.rectangle
                            ),
                            composerImpl, 0
                        )
                    }
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
        }

        return Unit
    }
}
