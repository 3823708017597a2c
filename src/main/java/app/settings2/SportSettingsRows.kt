package app.settings2

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.domain.ChannelLabel
import app.domain.RaceType
import app.domain.StepType
import app.prefs.PreferencesStore
import app.prefs.RaceTypePreferences
import app.prefs.RefreshScheduler
import app.ui5.ItemSelection
import com.drasara.nextgp_f1motogp.R
import dialogs.DialogEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import preference.PreferenceBool
import scope.PreferenceScope
import state.DialogState

/** The sport's reminders switch; a change reschedules the reminders. */
@Composable
fun PreferenceScope.NotificationsSwitch(state: RaceTypePreferences, scope: CoroutineScope, actions: PreferencesStore) {
    val context = androidx.compose.ui.platform.LocalContext.current
    PreferenceBool(
        state.enabledNotification,
        { enabled ->
            scope.launch {
                actions.setRaceNotificationEnabled(state.raceType, enabled)
                RefreshScheduler(context).enableRaceNotifications()
            }
        },
        stringResource(R.string.settings_enable_notification_title),
        summary = stringResource(R.string.settings_enable_notification_summary),
    )
}

/** Stores the reminder times of one kind of session, then reschedules the reminders. */
fun onNotificationTimesChange(
    scope: CoroutineScope,
    actions: PreferencesStore,
    state: RaceTypePreferences,
    entry: Map.Entry<StepType, Set<ChannelLabel>>,
    times: List<ChannelLabel>,
) {
    scope.launch {
        actions.saveSelection(state.raceType, entry.key, times.toSet())
        RefreshScheduler(actions.context).enableRaceNotifications()
    }
}

/** The chosen reminder times, comma separated. */
fun notificationTimesLabel(context: Context, times: List<ChannelLabel>): String =
    times.sortedBy { it.seconds }.joinToString(", ") { offsetLabel(context, it) }

/** Copying settings is a premium feature: without premium the paywall opens instead. */
fun onCopyClick(
    isPremium: Boolean,
    navController: NavHostController,
    scope: CoroutineScope,
    dialogState: DialogState,
    items: MutableState<List<ItemSelection>>,
    snackbarHostState: SnackbarHostState,
    context: Context,
) {
    if (isPremium) dialogState.show() else navController.navigate("paywall")
}

@Composable
fun PremiumBadge(isPremium: Boolean) {
    if (!isPremium) Text(stringResource(R.string.settings_premium_badge), color = MaterialTheme.colorScheme.primary)
}

@Composable
fun CopySettingsDialogTitle() {
    Text(stringResource(R.string.settings_copy_title))
}

/** Check boxes of the other sports. */
@Composable
fun CopySportsList(sport: RaceType, context: Context, state: RaceTypePreferences, items: MutableState<List<ItemSelection>>) {
    Column {
        items.value.forEachIndexed { index, item ->
            val raceType = item.obj as RaceType
            if (raceType != sport) {
                val toggle = {
                    items.value = items.value.toMutableList().also { it[index] = item.withSelected(!item.isSelected) }
                }
                Row(Modifier.fillMaxWidth().clickable(onClick = toggle), verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(item.isSelected, { toggle() })
                    Text(context.getString(raceType.getTitle()))
                }
            }
        }
    }
}

/**
 * On validation, copies the sport's reminder switch and times to each selected sport in one
 * write, then reschedules the reminders; with no sport selected it only says so.
 */
fun onCopyDialogEvent(
    event: DialogEvent,
    scope: CoroutineScope,
    selectedSports: List<ItemSelection>,
    snackbarHostState: SnackbarHostState,
    context: Context,
    actions: PreferencesStore,
    sport: RaceType,
) {
    if (!event.isPositiveButton) return
    scope.launch {
        if (selectedSports.isEmpty()) {
            snackbarHostState.showSnackbar(context.getString(R.string.settings_copy_not_enough_sport))
            return@launch
        }
        val source = actions.loadSettings().sportList.first { it.raceType == sport }
        val editor = actions.preferences.edit()
        for (target in selectedSports.map { it.obj as RaceType }.toSet()) {
            actions.setRaceNotificationEnabled(target, source.enabledNotification, editor)
            for ((stepType, periods) in source.notificationPeriods) {
                actions.saveSelection(target, stepType, periods, editor)
            }
        }
        editor.apply()
        RefreshScheduler(context).enableRaceNotifications()
    }
}
