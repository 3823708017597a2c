package app.widget.body

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.datastore.preferences.core.Preferences
import androidx.glance.LocalContext
import androidx.glance.currentState
import app.domain.StandingDomainModel
import app.widget.WidgetContentLambda
import app.widget.standing.StandingListWidget
import com.drasara.nextgp_f1motogp.ui.widget.standing_list.StandingListWidgetReceiver
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * Standings widget body: the standing stored under standingData in the widget state, or the
 * empty-list text while none is stored or it fails to decode.
 */
@Composable
fun WidgetBody() {
    val context = LocalContext.current
    val json = currentState<Preferences>()[StandingListWidgetReceiver.standingDataKey]
    val standing = json?.let {
        try {
            Json.decodeFromString(StandingDomainModel.serializer(), it)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }
    if (standing == null) {
        WidgetContentLambda(context, 0)(currentComposer, 0)
    } else {
        StandingListWidget.WidgetFrame(standing, true)
    }
}
