/*
 * Draws the bar that tells the user which timezone session times use, and wraps a single session's
 * details in a styled container. The bar is shown only when the race has steps. Its label names
 * the track zone or the device zone according to isTrack, and in track mode it also shows the
 * current wall-clock time at the track. When the race has a known timezone, a switch that mirrors
 * isTrack is shown, and tapping its row runs the supplied task. StepDetailContent is the per-row
 * body used by the session list.
 */
package app.calendar.ui2

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.calendar.ui.SwitchTask
import app.domain.RaceDomainModel
import app.domain.RaceStepDomainModel
import app.domain.RaceType
import app.prefs.PreferencesStore
import app.prefs.UserPreferences
import com.drasara.nextgp_f1motogp.R
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.TimeZone

@Composable
fun TrackTimezoneContent(state: RaceDomainModel, primary: UserPreferences, isTrack: Boolean, secondary: SwitchTask, tertiary: PreferencesStore) {
    val timezone = state.timezone
    if (state.steps.isNotEmpty()) {
        // The minimum height of 50 dp keeps the bar from shrinking when the label is one line and
        // the switch is hidden.
        Row(modifier = Modifier.heightIn(min = 50.dp), verticalAlignment = Alignment.CenterVertically) {
            var timezoneLabel = buildAnnotatedString {
                append(stringResource(
                    if (isTrack) {
                        R.string.timezone_info_track
                    } else R.string.timezone_info_user))
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(" (")
                    // In track mode the race's own zone id is shown. Otherwise the device default
                    // zone's id is shown, as returned by TimeZone.getDefault.
                    append((if (isTrack) timezone else TimeZone.getDefault().id)!!)
                    append(") ")
                }
                // Current local time at the track
                if (isTrack) {
                    append("\n")
                    append(stringResource(R.string.timezone_info_currently) + " ")
                    // ZoneId.of parses the stored id, and now() in that zone is formatted in the
                    // short localized time style. The value is read at composition, so it only
                    // changes when the bar recomposes.
                    append(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(ZonedDateTime.now(ZoneId.of(timezone))))
                }
            }
            Text(
                text = timezoneLabel,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodySmall.copy(fontStyle = FontStyle.Italic)
            )
            // The click runs the toggle task built with primary and tertiary (SwitchTask kind 14).
            // The toggle appears only when the track zone is known, so the track view cannot be
            // picked without one.
            if (timezone != null) {
                Row(modifier = Modifier.clickable { secondary() }, verticalAlignment = Alignment.CenterVertically) {
                    // onCheckedChange is null, so the switch only displays isTrack. Taps are
                    // handled by the enclosing row, which makes the label part of the touch target
                    // too.
                    Switch(isTrack, onCheckedChange = null)
                    Text(
                        stringResource(R.string.timezone_info_toggle),
                        modifier = Modifier.padding(horizontal = 10.dp),
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Bold)
                    )
                }
            }
        }
    }
}

/**
 * Puts StepDetail inside a one-column StepContainer that uses the default container colours, with
 * every argument passed through unchanged.
 */
@Composable
fun StepDetailContent(raceType: RaceType, step: RaceStepDomainModel, state: RaceDomainModel, isTrack: Boolean, context: Context) {
    StepContainer(stepContainerStyle(stepContainerColors(StepContainerDefaults.Colors)), columns = 1) {
        StepDetail(raceType, step, state, isTrack, context)
    }
}
