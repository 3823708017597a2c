/*
 * Draws the centred header for a weekend step in the onPrimary colour. A short race-type title
 * sits on top, with the step's detailed time below it. Both texts go through AutoSizeText at bold
 * weight.
 */
package com.drasara.nextgp_f1motogp.ui.weekend

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.drasara.nextgp_f1motogp.domain.RaceDomainModel
import com.drasara.nextgp_f1motogp.domain.RaceStepDomainModel
import com.drasara.nextgp_f1motogp.ui.commons.AutoSizeText

class StepLineTitleContent(
    private val fragment: WeekendFragment,
    private val race: RaceDomainModel,
    private val step: RaceStepDomainModel,
) {

    @Composable
    operator fun invoke() {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The short title is a string resource id, resolved through the fragment. The fragment
            // must be attached to a context when this composes, or Fragment.getString throws
            // IllegalStateException.
            val title = fragment.getString(race.type.getShortTitle())
            AutoSizeText(
                title,
                color = MaterialTheme.colors.onPrimary,
                fontWeight = FontWeight.Bold,
                fontSize = MaterialTheme.typography.h3.fontSize
            )

            // Unlike the title, the time text is formatted with the composition's LocalContext.
            val timeDetail = step.getDetailTime(LocalContext.current)
            // The time text uses a fixed 15sp size instead of a theme style, is centred, and sits
            // 7dp below the title.
            AutoSizeText(
                timeDetail,
                modifier = Modifier.padding(top = 7.dp),
                color = MaterialTheme.colors.onPrimary,
                fontWeight = FontWeight.Bold,
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )
        }
    }

}
