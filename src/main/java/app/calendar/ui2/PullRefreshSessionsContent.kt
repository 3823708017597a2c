/*
 * Renders a race's sessions as one scrolling list split into per-day sections, or a centred
 * explanatory message when the race has no steps. The track-time flag read from the theme
 * composition local decides which time each step reports, so it drives both the day grouping and
 * every row's display. Each section starts with a date card for its group, followed by one detail
 * row per step. Tapping a row whose step has a summary writes that step's id into the caller-owned
 * checkedStepId state, and the caller reacts to that change.
 */
package app.calendar.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.domain.RaceDomainModel
import app.ui.ThemeDefaults
import com.drasara.nextgp_f1motogp.R
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@Composable
fun PullRefreshSessionsContent(
    data: RaceDomainModel,
    spacing: Float,
    accent: Boolean,
    navController: NavController,
    simplifiedHighlight: Boolean,
    checkedStepId: MutableState<String?>,
    summaries: State<Any>,
) {
    val steps = data.steps
    // Times follow the track-time setting.
    val showTrack = ThemeDefaults.LOCAL.current.showTrackTime
    val context = LocalContext.current
    // The outer box clips and scrolls the whole column, so a long schedule scrolls inside the
    // space it is given rather than drawing past it.
    Box(modifier = Modifier
        .fillMaxSize()
        .clipToBounds()
        .verticalScroll(rememberScrollState())) {
        Column(modifier = Modifier.fillMaxSize()) {
            if (steps.isNotEmpty()) {
                // spacing is a dp count held as a Float, and half of it pads the list, so 16 gives
                // 8 dp above and below. Grouping by dayOfYear keeps days in the order their first
                // step appears. All steps with no time share the null key and form one group. The
                // key ignores the year, so steps on the same day number in different years would
                // fall into one section.
                Column(modifier = Modifier
                    .padding(vertical = spacing.div(2).dp)) {
                    // One section per day
                    steps.groupBy { step -> step.getTime(showTrack)?.dayOfYear }
                        .forEach { (_, steps) ->
                            val isToday = steps.first().let { it.getTime(showTrack) != null && it.isToday(showTrack) }
                            // isToday is judged from the group's first step only, and it is always
                            // false for the group of untimed steps.
                            Column(
                                modifier = Modifier.padding(start = spacing.dp, end = spacing.dp, top = spacing.div(2).dp, bottom = spacing.dp),
                                verticalArrangement = Arrangement.spacedBy(spacing.div(2).dp)
                            ) {
                                // The date card gets the whole group, so it can describe every
                                // step in that day and not just the first.
                                RaceDateCard(data, steps, isToday, showTrack)
                                // A session with a summary opens its results sheet when tapped.
                                steps.forEach { step ->
                                    Box(modifier = Modifier.clickable(enabled = step.hasSummary) { checkedStepId.value = step.id }) {
                                        // Rows whose step has no summary are still drawn, but
                                        // clickable is disabled for them, so tapping one leaves
                                        // checkedStepId unchanged.
                                        StepDetailContent(data.type, step, data, showTrack, context)
                                    }
                                }
                            }
                        }
                }
            } else {
                // Empty state: the message explains that there are no sessions and gives the
                // race's date range.
                Box(modifier = Modifier
                    .fillMaxSize()
                    .padding(spacing.dp), contentAlignment = Alignment.Center) {
                    Text(
                        text = buildAnnotatedString {
                            append(stringResource(R.string.emptySteps))
                            // For recurrent race types, a bold sentence naming the type is added
                            // after the base text.
                            if (data.type.isRecurrent) {
                                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                    append(" " + stringResource(R.string.emptyStepsRecurrent, data.type.name))
                                }
                            }
                            append(".\n\n")
                            // Start and end are each formatted in the full localized date style of
                            // the default locale, then inserted into the from-to string, which is
                            // itself inserted into the hint.
                            append(stringResource(R.string.emptyStepsHint, stringResource(R.string.dateFromTo,
                                DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL).format(data.start),
                                DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL).format(data.end))
                            ))
                        },
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}
