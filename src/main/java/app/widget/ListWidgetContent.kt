package app.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.datastore.preferences.core.Preferences
import androidx.glance.LocalContext
import androidx.glance.currentState
import app.domain.RaceAndStepPair
import com.drasara.nextgp_f1motogp.ui.widget.list.ListWidgetReceiver
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * List widget body: the races stored under raceList in the widget state, soonest session first,
 * or the empty-list text. Entries that fail to decode are left out.
 */
@Composable
fun ListWidgetContent() {
    val context = LocalContext.current
    val stored: Set<String> = currentState<Preferences>()[ListWidgetReceiver.raceListKey] ?: emptySet()
    val races = stored.mapNotNull { json ->
        try {
            Json.decodeFromString(RaceAndStepPair.serializer(), json)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }.sortedBy { it.step.getTime(false) }
    if (races.isEmpty()) {
        WidgetContentLambda(context, 0)(currentComposer, 0)
    } else {
        WidgetContent.RaceList(races)
    }
}
