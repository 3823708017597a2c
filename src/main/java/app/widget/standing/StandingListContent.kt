/*
 * Draws the widget configuration screen: two radio lists, race types then standing types, whose
 * selection is seeded from the widget's stored preferences and written back to them on every tap.
 * If the applier has no widget id, the activity is cancelled and closed before anything is shown.
 * Taps go through the two click handlers, which call syncSelection, and that writes only once both
 * lists have a selected item. The check button applies the configuration and then asks the widgets
 * to refresh.
 */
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
import com.drasara.nextgp_f1motogp.ui.widget.commons.WidgetRefreshCallback
import glance.config.ConfigurationApplier
import glance.config.rememberConfigurationApplier
import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.ui.widget.standing_list.StandingListWidgetReceiver
import kotlinx.coroutines.launch

@Composable
fun WidgetContent() {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val configState = rememberConfigurationApplier(StandingListWidget)
    // Both lists start with nothing selected, and remember keeps the user's taps across
    // recompositions.
    val allRaceList = remember {
        mutableStateOf(RaceType.allValues().map { ItemSelection(it, false) })
    }
    val allStandingList = remember {
        mutableStateOf(StandingType.entries.map { ItemSelection(it, false) })
    }

    val glanceId = configState.glanceId
    val widgetState = configState.stateHolder
    // Without a widget id there is nothing to configure
    if (glanceId == null) {
        val activity = configState.activity
        // Returns a cancelled result to whatever started the activity and closes it; the return
        // stops the rest of the screen from being composed.
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
        return
    }

    // If the state is not Preferences or the key is missing, a fallback string is looked up
    // instead; a null result leaves the race list unselected.
    val currentRaceType = RaceType.findByValue(
        context,
        (widgetState.value as? Preferences)?.get(StandingListWidgetReceiver.raceTypeKey) ?: ""
    )

    val currentStandingType = StandingType.findByValue(
        (widgetState.value as? Preferences)?.get(StandingListWidgetReceiver.standingTypeKey) ?: ""
    )

    // Reruns whenever the stored types change, including after syncSelection writes a tap back to
    // the state, and marks the entry whose obj equals the stored type; a null type leaves that
    // list as it is.
    LaunchedEffect(Unit, currentRaceType, currentStandingType) {
        currentRaceType?.let {
            allRaceList.value = allRaceList.value.map { item ->
                ItemSelection(item.obj, item.obj == currentRaceType)
            }
        }
        currentStandingType?.let {
            allStandingList.value = allStandingList.value.map { item ->
                ItemSelection(item.obj, item.obj == currentStandingType)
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
                    // apply() stores the chosen types in the widget's state, sets the OK result
                    // and closes the activity; the broadcast then loads the widget's standings.
                    configState.apply()
                    WidgetRefreshCallback.sendUpdateBroadcasts(context)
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
                // Race rows come first, then standing rows, in one scrolling column; a tap on the
                // row or on its radio button calls the same handler.
                items(allRaceList.value) { selection ->
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { onRaceClick(selection) },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(selected = selection.isSelected, onClick = { onRaceClick(selection) })
                        Text(text = selection.obj.toString())
                    }
                }
                items(allStandingList.value) { selection ->
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { onStandingClick(selection) },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(selected = selection.isSelected, onClick = { onStandingClick(selection) })
                        Text(text = selection.obj.toString())
                    }
                }
            }
        }
    )
}

/**
 * Copies the selected race type's key and the selected standing type's value into the widget's
 * preferences. It returns without writing if either list has no selected entry, so a tap in only
 * one list stores nothing yet.
 */
fun syncSelection(
    configState: ConfigurationApplier,
    allRaceList: MutableState<List<ItemSelection>>,
    allStandingList: MutableState<List<ItemSelection>>
) {
    val widgetState = configState.stateHolder
    val racItemSelection = allRaceList.value.firstOrNull { it.isSelected } ?: return
    val standingItemSelection = allStandingList.value.firstOrNull { it.isSelected } ?: return

    // Store the selected race and standing type in the widget state
    requireNotNull(widgetState.value)
    // The state must already hold Preferences: requireNotNull throws IllegalArgumentException on
    // null, and the cast fails on any other type. The copy is edited and then stored as a new
    // value, so observers of the state see the change.
    val prefs = (widgetState.value as Preferences).toMutablePreferences()
    // The obj fields are cast to their concrete types, so the race list must hold RaceType and the
    // standing list must hold StandingType.
    prefs[StandingListWidgetReceiver.raceTypeKey] = (racItemSelection.obj as RaceType).key
    prefs[StandingListWidgetReceiver.standingTypeKey] = (standingItemSelection.obj as StandingType).value

    widgetState.value = prefs.toPreferences()
}
