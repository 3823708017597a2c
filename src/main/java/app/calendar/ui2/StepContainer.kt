/*
 * Builds the card that frames a race session and that session's detail row. Colours go from
 * StepContainerDefaults through stepContainerColors and stepContainerStyle into StepContainer,
 * which repeats the same content once per column. StepDetail fills such a card with a title row,
 * an optional weather line and a type badge. The title row and the badge are composable objects
 * that it builds and invokes directly with the current composer.
 */
package app.calendar.ui2

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.domain.RaceDomainModel
import app.domain.RaceStepDomainModel
import app.domain.RaceType
import app.ui5.StepTitleRow
import app.ui5.StepBadgeRenderer

/** Colours of a session's container: its background and its content. */
class StepContainerColors(val container: Color, val content: Color)

/** The look of a session's container. */
class StepContainerStyle(val colors: StepContainerColors)

object StepContainerDefaults {
    /** The theme's low surface container with the surface's content colour. */
    val Colors: StepContainerColors
        /**
         * A composable getter, so the colour scheme is read again on each call and the colours
         * follow a theme change.
         */
        @Composable get() = StepContainerColors(MaterialTheme.colorScheme.surfaceContainerLow, MaterialTheme.colorScheme.onSurface)
}

@Composable
fun stepContainerColors(colors: StepContainerColors): StepContainerColors = colors

fun stepContainerStyle(colors: StepContainerColors): StepContainerStyle = StepContainerStyle(colors)

/** A card around a session; [columns] side-by-side cells share its width. */
@Composable
fun StepContainer(style: StepContainerStyle, columns: Int, content: @Composable () -> Unit) {
    Card(
        Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = style.colors.container, contentColor = style.colors.content),
    ) {
        Row(Modifier.padding(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each column has weight 1, so with columns 3 each cell takes a third of the row width
            // left after the two 8 dp gaps; with columns 0 the row is empty and content is never
            // called.
            repeat(columns) {
                Column(Modifier.weight(1f)) { content() }
            }
        }
    }
}

/**
 * One session: its title (with the night-event moon and the chosen countries' channels) and
 * weather, then its time and type badge.
 */
@Composable
fun StepDetail(raceType: RaceType, step: RaceStepDomainModel, state: RaceDomainModel, isTrack: Boolean, context: Context) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            // Invoked with changed 0, so the object's skip check never passes and the title row
            // always composes.
            StepTitleRow(false, state, true, step)(currentComposer, 0)
            // Weather shows only when the weather setting lets the condition through: its icon
            // and its text.
            val iconRes = step.getWeatherIconRes()
            val textRes = step.getWeatherTextRes(context)
            // Both lookups run on every pass, but the row exists only when there is text, and the
            // icon is optional inside it, so an icon without text is never shown.
            if (textRes != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (iconRes != null) {
                        Image(painterResource(iconRes), null, Modifier.size(20.dp))
                    }
                    Text(stringResource(textRes), style = MaterialTheme.typography.bodySmall)
                }
            }
        }
        // The badge sits outside the weighted column, so it keeps its own width and the column
        // takes the rest of the row.
        StepBadgeRenderer(8f, 0, step)(currentComposer, 0)
    }
}
