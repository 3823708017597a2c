/*
 * Builds the enter and exit transition for the step time label. Both directions pair a vertical
 * slide of one full height with a fade, and the size change runs without clipping.
 */
package com.drasara.nextgp_f1motogp.ui.detail

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.with

object StepLineTransform: (AnimatedContentScope<Boolean>) -> ContentTransform {
    // The slide direction depends on whether track time is being switched on or off
    override fun invoke(animatedContentScope: AnimatedContentScope<Boolean>): ContentTransform =
        animatedContentScope.run {
            (if (animatedContentScope.targetState) {
                (slideInVertically(
                    initialOffsetY = PositiveInitialOffset
                ) + fadeIn()) with
                        slideOutVertically(
                            targetOffsetY = NegativeTargetOffset
                        ) + fadeOut()
            } else {
                (slideInVertically(
                    initialOffsetY = NegativeInitialOffset
                ) + fadeIn()) with
                        // When switching back, the motion reverses: the new label drops in from
                        // above and the old one leaves downward.
                        slideOutVertically(
                            targetOffsetY = PositiveTargetOffset
                        ) + fadeOut()
            }) using SizeTransform(clip = false)
        }
}
