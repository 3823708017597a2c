package app.widget.standing

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import app.domain.RaceType
import app.domain.StandingType
import app.ui5.ItemSelection
import app.widget.config.WidgetConfigState
import com.google.android.gms.internal.measurement.h4_2
import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.ui.widget.standing_list.StandingListWidgetReceiver
import kotlinx.coroutines.launch

@Composable
fun WidgetContent() {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The resulting state holds the glance id, the widget's current state and the host activity
    // used below.
    val configState = h4_2.D(StandingListWidget)
    // Both lists start with nothing selected. remember keeps them, and the user's taps, across
    // recompositions until the effect below marks the stored choices.
    val allRaceList = remember {
        mutableStateOf(RaceType.getAllItems(context).map { ItemSelection(it, false) })
    }
    val allStandingList = remember {
        mutableStateOf(StandingType.entries.map { ItemSelection(it, false) })
    }

    val glanceId = configState.glanceId
    val widgetState = configState.state
    // Without a widget id there is nothing to configure
    if (glanceId == null) {
        val activity = configState.activity
        // A cancelled result tells the host not to keep the widget. The return stops composition
        // before any list is built.
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
        return
    }

    // A missing key, or a state that is not Preferences, passes an empty string to findByValue. A
    // null result leaves the race list unselected.
    val currentRaceType = RaceType.findByValue(
        context,
        (widgetState.value as? Preferences)?.get(StandingListWidgetReceiver.standingListRaceTypeKey) ?: ""
    )

    val currentStandingType = StandingType.findByValue(
        (widgetState.value as? Preferences)?.get(StandingListWidgetReceiver.standingListStandingTypeKey) ?: ""
    )

    // This is keyed on both stored types, so a state change re-marks the lists. Only the item
    // equal to the stored type stays selected. A null type leaves its list untouched.
    LaunchedEffect(Unit, currentRaceType, currentStandingType) {
        currentRaceType?.let {
            allRaceList.value = allRaceList.value.map { item ->
                ItemSelection(item.item, item.item == currentRaceType)
            }
        }
        currentStandingType?.let {
            allStandingList.value = allStandingList.value.map { item ->
                ItemSelection(item.item, item.item == currentStandingType)
            }
        }
    }

    Scaffold(
        topBar = {
            Text(
                text = stringResource(R.string.app_name),
                modifier = Modifier.padding(16.dp),
                style = MaterialTheme.typography.titleLarge
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = {
                coroutineScope.launch {
                    // update suspends, so the OK result is set and the activity closed only after
                    // the widget has been asked to redraw from the saved state.
                    StandingListWidget.update(context, glanceId)
                    configState.activity.setResult(Activity.RESULT_OK)
                    configState.activity.finish()
                }
            }) {
                Icon(Icons.Filled.Check, contentDescription = null)
            }
        },
        containerColor = MaterialTheme.colorScheme.background,
        content = { padding ->
            val onRaceClick = StandingItemsUpdate(allRaceList, configState, allStandingList)
            val onStandingClick = StandingItemsUpdate1(allStandingList, configState, allRaceList)
            LazyColumn(contentPadding = padding) {
                // Race types are listed above standing types in one column. Each list keeps its
                // own single selection.
                items(allRaceList.value) { selection ->
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { onRaceClick(selection) },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(selected = selection.selected, onClick = { onRaceClick(selection) })
                        Text(text = selection.item.toString())
                    }
                }
                items(allStandingList.value) { selection ->
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { onStandingClick(selection) },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(selected = selection.selected, onClick = { onStandingClick(selection) })
                        Text(text = selection.item.toString())
                    }
                }
            }
        }
    )
}

/**
 * Saves the pair of choices into the widget state. It does nothing until both lists have a
 * selected item, so a half-made choice is never stored.
 */
fun syncSelection(
    configState: WidgetConfigState,
    allRaceList: MutableState<List<ItemSelection>>,
    allStandingList: MutableState<List<ItemSelection>>
) {
    val widgetState = configState.state
    val racItemSelection = allRaceList.value.firstOrNull { it.selected } ?: return
    val standingItemSelection = allStandingList.value.firstOrNull { it.selected } ?: return

    // Store the selected race and standing type in the widget state
    requireNotNull(widgetState.value)
    // This throws if the state is null or not Preferences. The race list must hold only RaceType
    // items and the standing list only StandingType items, or the casts below throw.
    val prefs = (widgetState.value as Preferences).toMutablePreferences()
    prefs[StandingListWidgetReceiver.standingListRaceTypeKey] = (racItemSelection.item as RaceType).value
    prefs[StandingListWidgetReceiver.standingListStandingTypeKey] = (standingItemSelection.item as StandingType).value

    // Assigning a new Preferences object replaces the state value as a whole, so readers of the
    // state see both keys change together.
    widgetState.value = prefs.toPreferences()
}
