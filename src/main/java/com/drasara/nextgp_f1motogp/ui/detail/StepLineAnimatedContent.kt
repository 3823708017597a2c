/*
 * Animates a step's time label each time showTrackTime changes, using StepLineTransform for the
 * swap.
 */
package com.drasara.nextgp_f1motogp.ui.detail

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import com.drasara.nextgp_f1motogp.domain.RaceStepDomainModel

class StepLineAnimatedContent (
    private val showTrackTime: Boolean,
    private val step: RaceStepDomainModel
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // AnimatedContent renders the label once for each state, so both versions show during the
        // transition.
        AnimatedContent(
            targetState = showTrackTime,
            transitionSpec = StepLineTransform,
            content = StepLineTimeLabel(step)
        )
    }
}
