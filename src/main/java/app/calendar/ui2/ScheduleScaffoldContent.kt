/*
 * Shows a timeline icon button that opens a dropdown with a single add-to-calendar action. The
 * button appears only for races that have not ended yet and that have at least one timed step.
 * Whether the menu is open is held in expandedState, which the caller owns. The button toggles it
 * and dismissing clears it. The same state goes to the menu action along with the navigation
 * controller and the race.
 */
package app.calendar.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.Timeline
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.calendar.ui.SwitchTask
import app.domain.RaceDomainModel
import com.drasara.nextgp_f1motogp.R
import java.time.LocalDate
import java.time.ZoneId

@Composable
fun ScheduleScaffoldContent(
    state: RaceDomainModel,
    expandedState: MutableState<Boolean>,
    menuState: NavController,
) {
    // The end instant is moved into the system zone before its date is taken, so "not yet over" is
    // judged by the device's calendar day.
    val end = state.end.atZoneSameInstant(ZoneId.systemDefault())
        .toOffsetDateTime()
    // Menu only for races not yet over that have at least one timed step
    if (!end.toLocalDate().isBefore(LocalDate.now())) {
        // any is false for an empty step list, so a race with no steps never gets the menu.
        if (state.steps.any { it.hasTime }) {
            Box {
                IconButton(onClick = {
                    expandedState.value = !expandedState.value
                }) { Icon(Icons.Outlined.Timeline, "") }
                DropdownMenu(
                    expanded = expandedState.value,
                    onDismissRequest = { expandedState.value = false },
                    content = { ScheduleMenuItems(menuState, state, expandedState) }
                )
            }
        }
    }
}

/**
 * The single entry's click handler is the task built from the controller, the race and the menu
 * state, and its label doubles as the icon's content description.
 */
@Composable
private fun ScheduleMenuItems(
    menuState: NavController,
    state: RaceDomainModel,
    expandedState: MutableState<Boolean>,
) {
    // expandedState is handed to the click task (SwitchTask kind 16) together with the navigation
    // controller and the race.
    DropdownMenuItem(
        text = { Text(stringResource(R.string.calendar_sync_action_add)) },
        onClick = SwitchTask(menuState, state, expandedState, 16) as () -> Unit,
        trailingIcon = { Icon(Icons.Outlined.CalendarMonth, stringResource(R.string.calendar_sync_action_add)) }
    )
}
