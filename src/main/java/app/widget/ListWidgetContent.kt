/*
 * Glance widget content that lists the stored races, plus a helper that makes a whole widget open
 * the app's race list when tapped. ListWidgetContent reads the JSON set from the widget state,
 * decodes it and sorts it, then chooses the empty or the filled layout.
 */
package app.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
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
    // A missing key gives an empty set, and so the empty layout.
    val stored: Set<String> = currentState<Preferences>()[ListWidgetReceiver.raceListKey] ?: emptySet()
    val races = stored.mapNotNull { json ->
        try {
            // Each set entry is one JSON-encoded race and step pair.
            Json.decodeFromString(RaceAndStepPair.serializer(), json)
        } catch (e: Exception) {
            Timber.e(e)
            // Returning null drops only this entry; the other entries still show.
            null
        }
    }.sortedBy { it.step.getTime(false) }
    // An empty result covers both no stored data and every entry failing to decode.
    if (races.isEmpty()) {
        OpensRaceList(context) { WidgetContentLambda(context, 0)(currentComposer, 0) }
    } else {
        WidgetContent.RaceList(races)
    }
}

/**
 * A widget's whole area showing [content]; a tap opens the app's race list (f1xmotogp://list), as
 * the single widget's empty state does.
 */
@Composable
fun OpensRaceList(context: Context, content: @Composable () -> Unit) {
    // setPackage keeps the view intent inside this app, and CLEAR_TOP closes any activities above
    // an existing instance of the target.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("f1xmotogp://list"))
        .setPackage(context.packageName)
        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    Box(GlanceModifier.fillMaxSize().clickable(actionStartActivity(intent)), Alignment.Center, content)
}
