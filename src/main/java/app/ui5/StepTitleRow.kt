/*
 * A composable lambda class for a race's session list, built through two public constructors that
 * fix the mode and the type of value. Mode 0 draws one session's title row: the race flag text
 * when selected, the session title with a moon icon for night events, and TeamTvList when
 * showBadge is set. The list mode passes item, the steps, selected and showBadge straight to
 * RaceDateCard. The list constructor never reads its mode argument and always sets 1.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui5

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.calendar.ui2.RaceDateCard
import app.domain.RaceDomainModel
import app.domain.RaceStepDomainModel
import com.drasara.nextgp_f1motogp.R

/**
 * One class, two renderers chosen by mode. Mode 0 draws one step's title row and expects a
 * RaceStepDomainModel in value. Any other mode draws a RaceDateCard and expects a List in value. A
 * mismatch fails the cast.
 */
class StepTitleRow private constructor(
    @JvmField val mode: Int,
    @JvmField val item: RaceDomainModel,
    @JvmField val value: Any?,
    @JvmField val selected: Boolean,
    @JvmField val showBadge: Boolean,
) : (Composer, Int) -> Unit {

    /**
     * This constructor always builds the list mode, so value must hold the items list.
     */
    constructor(item: RaceDomainModel, items: List<RaceStepDomainModel>, selected: Boolean, showBadge: Boolean, mode: Int) :
        this(1, item, items, selected, showBadge)

    /**
     * Constructor for mode 0, where value holds the step.
     */
    constructor(selected: Boolean, item: RaceDomainModel, showBadge: Boolean, value: RaceStepDomainModel) :
        this(0, item, value, selected, showBadge)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Only mode 0 asks the composer whether it may skip; the list mode composes RaceDateCard
        // on every call.
        when (mode) {
            0 -> {
                // The cast throws if value holds anything other than a step.
                val step = value as RaceStepDomainModel
                // Worked values for changed: 2 gives needsCompose false; 0, 1 or 3 give true.
                // forceFlag is the lowest bit, so 3 gives 1 and 2 gives 0.
                val needsCompose = (changed and 3) != 2
                val forceFlag = changed and 1
                // When shouldExecute returns false, the row emits nothing and returns early.
                if (!composer.shouldExecute(needsCompose, forceFlag)) {
                    // A skip keeps the row emitted by the previous composition.
                    composer.skipToGroupEnd()
                    return
                }
                (@Composable {
                    Column {
                        // The flag text is drawn only for a selected row.
                        if (selected) {
                            // Receives the race's title and the race's country code, not the
                            // step's.
                            RaceFlagText(item.title, item.countryCode)
                        }
                        val title = buildAnnotatedString {
                            // The step builds its display title from the current context.
                            append(step.getDisplayTitle(LocalContext.current))
                            // Night events get a space and a "moonIcon" placeholder after the
                            // title. The key must match the entry in the inline map passed to the
                            // text call below.
                            if (step.isNightEvent) {
                                append(" ")
                                // moonIconContent fills this placeholder through the inline map
                                // passed to Text.
                                appendInlineContent("moonIcon")
                            }
                        }
                        // Selected rows use the small body style. Other rows use a bold copy of the
                        // medium body style.
                        val formState = if (selected) {
                            MaterialTheme.typography.bodySmall
                        } else {
                            // Unselected rows use bold medium body text, while a selected row
                            // drops to small body text under its flag line.
                            MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
                        }
                        // Inline placeholder sized to the moon icon dimension, used for the
                        // "moonIcon" key
                        val moonSize = dimensionResource(R.dimen.moon_icon_size).value.sp
                        // The dimension's dp number is reused as sp, so a 16dp dimension gives a
                        // 16sp square that scales with the font size.
                        val moonIcon = InlineTextContent(Placeholder(moonSize, moonSize, PlaceholderVerticalAlign.Center), moonIconContent)
                        // The map is passed for every row; a day event's title has no placeholder
                        // to use it.
                        Text(title, inlineContent = mapOf("moonIcon" to moonIcon), style = formState)
                        // TeamTvList is drawn only with showBadge.
                        if (showBadge) {
                            // Drawn below the title, and it takes only the step.
                            TeamTvList(step)
                        }
                    }
                } as (Composer, Int) -> Unit)(composer, 0)
            }
            else -> {
                // value holds the steps list set by the list constructor.
                val items = value as List<RaceStepDomainModel>
                // The incoming changed value is read and discarded, and 1 is always passed
                // instead.
                (@Composable { RaceDateCard(item, items, selected, showBadge) } as (Composer, Int) -> Unit)(composer, 1)
            }
        }
    }
}
