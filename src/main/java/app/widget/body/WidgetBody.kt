/*
 * Renders the standings widget by reading the Glance Preferences state, decoding the stored JSON
 * standing and choosing one of three branches. The premium check comes first, so a user without
 * premium sees the premium text even when a standing is stored. A missing or undecodable standing
 * falls back to the empty-list content. Only a decoded standing reaches
 * StandingListWidget.WidgetFrame.
 */
package app.widget.body

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.datastore.preferences.core.Preferences
import androidx.glance.LocalContext
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.GlanceTheme
import app.widget.OpensRaceList
import com.drasara.nextgp_f1motogp.R
import androidx.glance.currentState
import app.domain.StandingDomainModel
import app.widget.WidgetContentLambda
import app.widget.standing.StandingListWidget
import com.drasara.nextgp_f1motogp.ui.widget.standing_list.StandingListWidgetReceiver
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * Standings widget body: the standing stored under standingData in the widget state, or the
 * empty-list text while none is stored or it fails to decode. Without premium (hasPremium, stored
 * by each refresh from computeHasPremium) it shows that the widget is a premium feature instead.
 * Both texts open the app.
 */
@Composable
fun WidgetBody() {
    val context = LocalContext.current
    val state = currentState<Preferences>()
    val json = state[StandingListWidgetReceiver.standingDataKey]
    // A null string skips decoding. A decode failure is logged and becomes null, so bad JSON is
    // treated like no data.
    val standing = json?.let {
        try {
            Json.decodeFromString(StandingDomainModel.serializer(), it)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }
    // Comparing with != true makes a missing key count as no premium, so a widget that was never
    // refreshed shows the premium text.
    if (state[StandingListWidgetReceiver.hasPremiumKey] != true) {
        OpensRaceList(context) {
            Text(context.getString(R.string.widget_standing_premium), style = TextStyle(color = GlanceTheme.colors.onSurface))
        }
    } else if (standing == null) {
        // The empty-list text comes from a composable wrapper with kind 0, called directly with
        // the current composer.
        OpensRaceList(context) { WidgetContentLambda(context, 0)(currentComposer, 0) }
    } else {
        StandingListWidget.WidgetFrame(standing, true)
    }
}
