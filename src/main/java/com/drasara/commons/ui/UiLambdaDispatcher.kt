/*
 * Supplies composable content built around one label string, with caseIndex choosing the form: a
 * bottom sheet title or action (cases 0 and 1), a plain tooltip showing the label (case 2), a
 * label component (case 3) or padded material text (any other value). Case 3 and the default cast
 * the composer to UiComposerImpl and emit content only when shouldExecute allows it; otherwise
 * they skip to the group end.
 */
package com.drasara.commons.ui

import com.google.android.gms.internal.play_billing.s1_2
import com.drasara.nextgp_f1motogp.R
import components.LabelsKt
import composables.ComposableLambdas
import functions.Callback3
import layout.Paddings
import layout.RowContentScope
import material.MaterialTextKt
import material.TooltipKt
import material.TooltipScope
import modifiers.ModifierRoot
import navigation.TextLambda
import runtime.UiComposer
import runtime.UiComposerImpl

/** Composable content that shows [label], selected by [caseIndex]. */
class UiLambdaDispatcher(
    val label: String,
    val caseIndex: Int
) : Callback3 {

    override fun invoke(
        o1: Any?,
        o2: Any?,
        o3: Any?
    ): Any? {
        return when (caseIndex) {
            0 -> {
                val rowScope: RowContentScope = o1 as RowContentScope
                val composer: UiComposer = o2 as UiComposer
                val bits: Int = o3 as Int

                BottomSheetModalKt.titleContent(label, rowScope, composer, bits)
            }

            1 -> {
                val rowScope: RowContentScope = o1 as RowContentScope
                val composer: UiComposer = o2 as UiComposer
                val bits: Int = o3 as Int

                BottomSheetModalKt.actionContent(label, rowScope, composer, bits)
            }

            2 -> {
                val scope: TooltipScope = o1 as TooltipScope
                val composer: UiComposer = o2 as UiComposer
                val bits: Int = o3 as Int

                // The tooltip text comes from a composable lambda wrapping TextLambda(label, 2);
                // only bits 1 to 3 of bits are passed on, combined with a fixed constant.
                TooltipKt.plainTooltip(
                    scope, null, 0.0f, null, 0L, 0L, 0.0f, 0.0f,
                    ComposableLambdas.composableLambda(1545527696, TextLambda(label, 2), composer),
                    composer,
                    (bits and 0xe) or 0x30000000
                )
                Unit
            }

            3 -> {
                val composer: UiComposer = o2 as UiComposer
                val bits: Int = o3 as Int
                // changed is false only when bits and 0x11 equals exactly 16; bits 16 gives false,
                // while bits 0 or 1 give true.
                val changed = (bits and 0x11) != 16
                val flags = bits and 1
                val composerImpl = composer as UiComposerImpl

                if (composerImpl.shouldExecute(flags, changed)) {
                    LabelsKt.label(label, null, 0.0f, composerImpl, 0, 6)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                val composer: UiComposer = o2 as UiComposer
                val bits: Int = o3 as Int
                val changed = (bits and 0x11) != 16
                val flags = bits and 1
                val composerImpl = composer as UiComposerImpl

                if (composerImpl.shouldExecute(flags, changed)) {
                    // The padding is half the value s1_2.t returns for the card padding dimension,
                    // divided as integers before conversion, so 15 becomes 7.0f.
                    val padding = (s1_2.t(composerImpl, R.dimen.card_padding) / 2).toFloat()
                    val modifier = Paddings.paddingAll(ModifierRoot.INSTANCE, padding)
                    MaterialTextKt.text(
                        label,
                        modifier,
                        0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null,
                        composerImpl, 0, 0, 0x3FFFC
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
