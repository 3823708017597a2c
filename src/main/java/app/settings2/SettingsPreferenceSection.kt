/*
 * Builds a sport's notification settings: a notifications switch inside a snackbar host, one
 * multi-select of notification times for each step type in state, and a copy-settings action that
 * opens a dialog. The icons switch to the off variant unless notifications are both enabled in
 * state and permitted for the context. The copy dialog is composed only while dialogState is
 * visible; its sport list lives in remembered state, so choices survive recomposition, and its
 * button events go to onCopyDialogEvent with the sports selected at that composition.
 */
package app.settings2

import components.Dialog
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import app.prefs.canPostNotifications
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.drasara.nextgp_f1motogp.R
import app.ui5.ItemSelection
import screens.SnackbarHostBox
import app.prefs.PreferencesStore
import app.prefs.RaceTypePreferences
import dialogs.DialogButton
import dialogs.DialogButtons
import kotlinx.coroutines.CoroutineScope
import app.domain.ChannelLabel
import app.domain.RaceType
import preference.PreferenceItemSetup
import settings.PreferenceMultiSelect
import app.domain.StepType
import preference.ActionPreference
import section.PreferenceSectionScope
import compose.button.PreferenceStyle
import theme.preferenceColors
import state.rememberDialogState

@Composable
fun PreferenceSectionScope.SettingsPreferenceSection(
    snackbarHostState: SnackbarHostState,
    state: RaceTypePreferences,
    isPremium: Boolean,
    navController: NavHostController,
    scope: CoroutineScope,
    context: Context,
    actions: PreferencesStore,
    sport: RaceType
) {
    SnackbarHostBox(snackbarHostState) {
        NotificationsSwitch(state, scope, actions)
    }

    val notificationTimes = state.notificationPeriods
    // Permission is read on every composition of this section rather than remembered.
    val permitted = canPostNotifications(context)
    val enabled = state.enabledNotification
    // One picker per map entry in the map's iteration order; an empty map shows none, and the when
    // on the key must cover every StepType to compile.
    for (entry in notificationTimes) {
        val icon = if (enabled && permitted) Icons.Filled.Notifications else Icons.Filled.NotificationsOff
        val title = stringResource(
            when (entry.key) {
                StepType.PRACTICE -> R.string.settings_notification_practice_times_title
                StepType.QUALIFYING -> R.string.settings_notification_qualifying_times_title
                StepType.RACE -> R.string.settings_notification_race_times_title
            }
        )
        val summary = stringResource(R.string.settings_notification_times_summary)
        val style = PreferenceStyle()
        // The entry is passed to the change callback so it knows which step type's times changed.
        PreferenceMultiSelect(
            value = entry.value.toList(),
            onValueChange = { times -> onNotificationTimesChange(scope, actions, state, entry, times) },
            items = ChannelLabel.entries,
            itemTextProvider = { offset -> offsetLabel(context, offset) },
            selectedTextProvider = { times -> notificationTimesLabel(context, times) },
            title = title,
            icon = { Icon(icon, null) },
            subtitle = summary,
            itemStyle = style,
            itemSetup = PreferenceItemSetup(),
        )
    }

    val dialogState = rememberDialogState()
    // Sports the settings can be copied to, none selected at first.
    val items = remember {
        // remember has no keys, so the list keeps its choices across recompositions, even if sport
        // changes; it starts unselected in RaceType.ordered() order.
        mutableStateOf(RaceType.ordered().map { ItemSelection(it, false) })
    }
    val copyIcon = if (enabled && permitted) Icons.Filled.Notifications else Icons.Filled.NotificationsOff
    val copyTitle = stringResource(R.string.settings_copy_button_title)
    val copySummary = stringResource(R.string.settings_copy_button_subtitle)
    val colors = preferenceColors()
    // Opening the dialog is left to onCopyClick, which receives isPremium, dialogState and the
    // selection list.
    ActionPreference(
        onClick = { onCopyClick(isPremium, navController, scope, dialogState, items, snackbarHostState, context) },
        title = copyTitle,
        icon = { Icon(copyIcon, null) },
        summary = copySummary,
        trailing = { PremiumBadge(isPremium) },
        colors = colors,
    )

    if (dialogState.isVisible) {
        // The filter runs at composition, so onEvent gets the selection as of the last
        // recomposition rather than re-reading items when a button is pressed.
        val selectedSports = items.value.filter { it.isSelected }

        Dialog(
            state = dialogState,
            title = { CopySettingsDialogTitle() },
            buttons = DialogButtons(
                DialogButton(stringResource(R.string.validate)),
                DialogButton(stringResource(R.string.cancel)),
            ),
            onEvent = { event ->
                onCopyDialogEvent(event, scope, selectedSports, snackbarHostState, context, actions, sport)
            },
            content = { CopySportsList(sport, context, state, items) },
        )
    }
}
