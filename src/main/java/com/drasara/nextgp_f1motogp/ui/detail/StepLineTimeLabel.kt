/*
 * Draws a step's detail time as bold, centred, auto-sized text in the theme's onPrimary colour,
 * picking the time form from the flag it receives.
 */
package com.drasara.nextgp_f1motogp.ui.detail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.drasara.nextgp_f1motogp.domain.RaceStepDomainModel
import com.drasara.nextgp_f1motogp.ui.commons.AutoSizeText

class StepLineTimeLabel(
    private val step: RaceStepDomainModel
): @Composable AnimatedVisibilityScope.(Boolean) -> Unit {
    /**
     * AnimatedContent passes showTrackTime separately for each state, so the outgoing label keeps
     * its old value while the incoming one uses the new value.
     */
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedVisibilityScope,
        showTrackTime: Boolean
    ) {
        val context = LocalContext.current

        AutoSizeText(
            text = step.getDetailTime(context, showTrackTime),
            textColor = MaterialTheme.colors.onPrimary,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp,
        )

    }
}
