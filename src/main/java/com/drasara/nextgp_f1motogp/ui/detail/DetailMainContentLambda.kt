/*
 * Renders the scrollable body of the race detail screen: a coloured header with the race title and
 * time, one card per group of steps that start on the same day, and a footer saying which timezone
 * the times use. The class holds sizes, the race, the fragment and a mutable preference, and
 * invoke is run as composable content that receives the scaffold's padding. Every time shown
 * follows the fixed showTrackTime value. The footer's switch and label write only
 * showTrackTimePreference, so the mode changes only after the caller rebuilds this content from
 * the updated state.
 */
package com.drasara.nextgp_f1motogp.ui.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.domain.RaceDomainModel
import com.drasara.nextgp_f1motogp.ui.commons.ToolbarDivider

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.TimeZone

/**
 * Scaffold content of the detail screen: race header, steps grouped by day and the timezone info row.
 */
internal class `DetailFragment$MainContent$1$2`(
    private val cardMargin: Dp,
    private val race: RaceDomainModel,
    private val cardPaddingH: Dp,
    private val cardPaddingV: Dp,
    private val showTrackTime: Boolean,
    private val fragment: DetailFragment,
    private val showTrackTimePreference: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(it: PaddingValues) {
        // The scroll state is remembered, so the scroll position survives recomposition.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ToolbarDivider()
            val primary = MaterialTheme.colors.primary
            val onPrimary = MaterialTheme.colors.onPrimary
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = primary,
                contentColor = onPrimary
            ) {
                val context = LocalContext.current
                Row(
                    modifier = Modifier.padding(horizontal = cardPaddingH, vertical = cardPaddingV),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A weight with fill set to false lets the title use the leftover width
                    // without forcing it, which keeps the time text beside it visible.
                    Text(
                        modifier = Modifier.weight(1f, false),
                        text = race.getRaceTitle(context),
                        style = MaterialTheme.typography.h4
                    )
                    Text(
                        text = race.getRaceTimeText(context),
                        color = MaterialTheme.colors.onPrimary,
                        style = MaterialTheme.typography.h3
                    )
                }
            }
            // Bottom padding is half the card margin; for example, a 16.dp margin gives 8.dp.
            ToolbarDivider(Modifier.padding(0.0.dp, 0.0.dp, 0.0.dp, cardMargin / 0x02))
            // Steps grouped by the day of year of their start date
            for (entry in race.steps.groupBy { step -> step.getStartDate(showTrackTime)?.dayOfYear }.entries) {
                val steps = entry.value
                // groupBy never yields an empty list, so first() always has a step; isToday is
                // asked only when that step has a start date.
                val isTodayForShowTime = steps.first().getStartDate(showTrackTime) != null && steps.first().isToday(showTrackTime)
                // Each day card gets half the margin above it and none below, so the gap between
                // cards comes from the next card's top padding.
                Column(
                    modifier = Modifier.padding(cardMargin, cardMargin / 0x02, cardMargin, 0.0.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Header and step lines are drawn by the fragment's own composables, using the
                    // same display mode as the grouping.
                    fragment.DayCardHeader(steps, isTodayForShowTime, showTrackTime)
                    steps.forEach { step -> fragment.StepLineContent(step, race, showTrackTime) }
                }
            }
            // align(Alignment.End) places the footer row at the right edge of the column.
            Row(
                modifier = Modifier.align(Alignment.End).padding(cardPaddingH, 0.0.dp, cardPaddingH, cardPaddingV),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = buildAnnotatedString {
                        val localeInfo = (if (showTrackTime) R.string.timezone_info_track else R.string.timezone_info_user)
                        this@buildAnnotatedString.append(fragment.getString(localeInfo))
                        // pushStyle returns an index, and pop in the finally block closes the bold
                        // span even if an append throws, such as a null timezone in track mode.
                        // Only " (zone) " is bold.
                        val styleIndex = pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                        try {
                            this@buildAnnotatedString.append(" (")
                            // In user mode this is the device's default zone id, such as
                            // "Europe/Paris".
                            this@buildAnnotatedString.append(if (showTrackTime) race.timezone!! else TimeZone.getDefault().id)
                            this@buildAnnotatedString.append(") ")
                        } finally {
                            this@buildAnnotatedString.pop(styleIndex)
                        }
                        // Only track mode adds a second line with the current time in the track's
                        // zone, in short localized form such as "14:05".
                        if (showTrackTime) {
                            this@buildAnnotatedString.append("\n")
                            val prefix = fragment.getString(R.string.timezone_info_currently)
                            this@buildAnnotatedString.append("$prefix ")
                            this@buildAnnotatedString.append(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(ZonedDateTime.now(ZoneId.of(race.timezone!!))))
                        }
                    },
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.caption.copy(fontStyle = FontStyle.Italic)
                )
                // The toggle appears only when the race has a timezone, so the switch cannot turn
                // on track time for a race without one.
                race.timezone?.let {
                    // The switch reads the fixed showTrackTime but writes the preference state,
                    // which the caller observes.
                    Switch(
                        checked = showTrackTime,
                        onCheckedChange = { value ->
                            showTrackTimePreference.value = value
                        },
                        colors = SwitchDefaults.colors(checkedThumbColor = MaterialTheme.colors.secondary)
                    )
                    Text(
                        text = fragment.getString(R.string.timezone_info_toggle),
                        modifier = Modifier.clickable {
                            // Tapping the label inverts the stored preference, which has the same
                            // effect as using the switch.
                            showTrackTimePreference.value = !showTrackTimePreference.value
                        }.padding(0x05.dp),
                        color = MaterialTheme.colors.onBackground,
                        style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Bold)
                    )
                }
            }
        }
    }
}
