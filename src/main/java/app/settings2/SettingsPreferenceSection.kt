package app.settings2

import alert.SelectionDialog
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import availability.available
import com.drasara.nextgp_f1motogp.R
import common.SelectableSport
import common.SnackbarHostBox
import data.SettingsActions
import data.SettingsState
import app.ui2.ActionButton
import app.ui2.DialogButtons
import icons.NotificationsOffIcon
import icons.NotificationsOnIcon
import kotlinx.coroutines.CoroutineScope
import model.NotificationOffset
import model.Sport
import app.domain.StepType
import preference.ActionPreference
import section.PreferenceSectionScope
import compose.button.PreferenceStyle
import theme.preferenceColors
import ui.rememberDialogState

/**
 * Draws one multi-select preference per entry of notificationTimes, then the copy action, then the
 * copy dialog while it is visible.
 */
@Composable
fun PreferenceSectionScope.SettingsPreferenceSection(
    snackbarHostState: g1.x7_2,
    state: SettingsState,
    isPremium: Boolean,
    navController: NavHostController,
    scope: CoroutineScope,
    context: Context,
    actions: SettingsActions,
    sport: Sport
) {
    SnackbarHostBox(snackbarHostState) {
        NotificationsSwitch(state, scope, actions)
    }

    val notificationTimes = state.notificationTimes
    val permitted = state.notificationsPermitted
    val enabled = state.notificationsEnabled
    // Each map entry gets its own preference, and an empty map shows none. The when on the key has
    // no else branch, so every StepType must stay covered.
    for (entry in notificationTimes) {
        // The icon shows "on" only when notifications are both enabled and permitted, and "off"
        // otherwise.
        val icon = if (enabled && permitted) NotificationsOnIcon.image else NotificationsOffIcon.image
        val title = stringResource(
            when (entry.key) {
                StepType.PRACTICE -> R.string.settings_notification_practice_times_title
                StepType.QUALIFYING -> R.string.settings_notification_qualifying_times_title
                StepType.RACE -> R.string.settings_notification_race_times_title
            }
        )
        val summary = stringResource(R.string.settings_notification_times_summary)
        val style = PreferenceStyle()
        // The current offsets are passed as a list, and the choices are always every
        // NotificationOffset.
        MultiSelectListPreference(
            values = entry.value.toList(),
            onValuesChange = { times -> onNotificationTimesChange(scope, actions, state, entry, times) },
            entries = NotificationOffset.entries,
            itemLabel = { offset -> offsetLabel(context, offset) },
            title = title,
            icon = icon,
            summary = summary,
            trailing = { NotificationTimesTrailing() },
            style = style,
        )
    }

    val dialogState = rememberDialogState()
    // Sports the settings can be copied to, none selected at first.
    val items = remember {
        // remember has no keys, so this list is built once and does not follow later changes to
        // the available sports.
        mutableStateOf(Sport.available(context).map { SelectableSport(it, false) })
    }
    val copyIcon = if (enabled && permitted) NotificationsOnIcon.image else NotificationsOffIcon.image
    val copyTitle = stringResource(R.string.settings_copy_button_title)
    val copySummary = stringResource(R.string.settings_copy_button_subtitle)
    val colors = preferenceColors()
    ActionPreference(
        onClick = { onCopyClick(isPremium, navController, scope, dialogState, items, snackbarHostState, context) },
        title = copyTitle,
        icon = copyIcon,
        summary = copySummary,
        trailing = { PremiumBadge(isPremium) },
        colors = colors,
    )

    if (dialogState.isVisible) {
        // This is recomputed on each recomposition while the dialog is visible, and the event
        // handler receives that snapshot.
        val selectedSports = items.value.filter { it.selected }

        SelectionDialog(
            state = dialogState,
            title = { CopySettingsDialogTitle() },
            buttons = DialogButtons(
                positiveButton = ActionButton(stringResource(R.string.validate)),
                negativeButton = ActionButton(stringResource(R.string.cancel)),
            ),
            onEvent = { event ->
                onCopyDialogEvent(event, scope, selectedSports, snackbarHostState, context, actions, sport)
            },
            content = { CopySportsList(sport, context, state, items) },
        )
    }
}
