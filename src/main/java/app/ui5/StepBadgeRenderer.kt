/*
 * A composable lambda class holding a padding value, a mode and a content object that the chosen
 * mode casts to its own type. RaceTopBar builds mode 1 to pad its trailing block, and the
 * RaceDomainModel constructor builds the title mode. The padding lands on a different side in each
 * mode: the date label's end in mode 0, three sides of the box in mode 1, and the title's end
 * otherwise.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui5

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.domain.RaceDomainModel
import app.domain.RaceStepDomainModel
import com.drasara.nextgp_f1motogp.R

/**
 * Three renderers chosen by mode. Mode 0 draws a step row with a date label and a type badge. Mode
 * 1 draws the content lambda with padding. Other modes draw the race title. The type of content
 * must match the mode.
 */
class StepBadgeRenderer(
    @JvmField val padding: Float,
    @JvmField val mode: Int,
    @JvmField val content: Any?,
) : (Composer, Int) -> Unit {

    /**
     * Constructor for the title mode: mode is fixed to 2 and content holds the race.
     */
    constructor(content: RaceDomainModel, padding: Float) : this(padding, 2, content)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // changed 2 makes needsCompose false. Together with forceFlag, it decides whether the
        // renderer draws.
        val needsCompose = (changed and 3) != 2
        // This is bit 0 of changed alone; for example, 3 gives 1 and 2 gives 0.
        val forceFlag = changed and 1
        if (!composer.shouldExecute(needsCompose, forceFlag)) {
            // A skip keeps what this renderer emitted last time, whatever the mode.
            composer.skipToGroupEnd()
            return
        }
        when (mode) {
            0 -> {
                // content must be a RaceStepDomainModel in this mode, or the cast throws.
                val step = content as RaceStepDomainModel
                // Ordinals 0, 1 and 2 give the practice, qualifying and race labels. Any other
                // ordinal throws, so adding a StepType constant breaks this switch.
                val labelRes = when (step.type.ordinal) {
                    0 -> R.string.step_type_practice_short
                    1 -> R.string.step_type_qualifying_short
                    2 -> R.string.step_type_race_short
                    else -> throw NoWhenBranchMatchedException()
                }
                // The color is chosen by a second switch on the same ordinal. Keep both switches
                // in the same order; for example, ordinal 1 must give the qualifying label and
                // colorQualifying together.
                val colorRes = when (step.type.ordinal) {
                    0 -> R.color.colorPractice
                    1 -> R.color.colorQualifying
                    2 -> R.color.colorRace
                    else -> throw NoWhenBranchMatchedException()
                }
                (@Composable {
                    // The date label and the badge sit side by side, centred vertically.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The date label gets the padding at its end and 0 on the other sides.
                        StepDateLabel(step, true, Modifier.padding(end = padding.dp))
                        // The badge receives the two resource ids picked above, so its label and
                        // colour always come from the same ordinal.
                        StepTypeBadge(labelRes, colorRes)
                    }
                } as (Composer, Int) -> Unit)(composer, 0)
            }
            1 -> {
                // This local shadows the content property with its function type.
                val content = content as (Composer, Int) -> Unit
                // Padding on three sides, with 0 at the top.
                (@Composable {
                    // With padding 8, the box gets 8dp at start, end and bottom.
                    Box(Modifier.padding(start = padding.dp, end = padding.dp, bottom = padding.dp)) {
                        // content is called with 0 as its changed value, inside the padded box.
                        content(currentComposer, 0)
                    }
                } as (Composer, Int) -> Unit)(composer, 0)
            }
            else -> {
                // Reached for every mode except 0 and 1, including the 2 set by the
                // RaceDomainModel constructor; content must be a race.
                val item = content as RaceDomainModel
                (@Composable {
                    Column {
                        // Weight and size both come from the title style and are passed
                        // separately.
                        val titleStyle = MaterialTheme.typography.titleLarge
                        // Only the end gets padding; for example, 8 gives 8dp after the title and
                        // none elsewhere.
                        RaceTitleText(item.title, Modifier.padding(end = padding.dp), null, titleStyle.fontWeight, titleStyle.fontSize)
                    }
                } as (Composer, Int) -> Unit)(composer, 0)
            }
        }
    }
}
