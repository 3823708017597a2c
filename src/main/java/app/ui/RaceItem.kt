package app.ui

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.domain.RaceDomainModel
import app.domain.RaceStepDomainModel
import app.race.title
import com.drasara.nextgp_f1motogp.R
import core.DateUtils
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * A session row: the session's time, the race in its sport's colour and the session's title; the
 * compact form has less padding, the countdown adds the day relative to today. A tap opens the
 * race's detail, whose pager covers the races of [siblingIds].
 */
@Composable
fun RaceItem(
    scope: NavHostController,
    race: RaceDomainModel,
    step: RaceStepDomainModel,
    modifier: Modifier?,
    siblingIds: List<String>,
    isCompact: Boolean,
    showCountdown: Boolean,
) {
    val context = LocalContext.current
    val margin = dimensionResource(R.dimen.card_margin)
    val padding = if (isCompact) margin / 2 else dimensionResource(R.dimen.card_padding)
    val onClick = {
        scope.navigate("detail/" + race.id + "?siblingIds=" + Uri.encode(Json.encodeToString(siblingIds.distinct())))
    }
    Card(onClick = onClick, modifier = (modifier ?: Modifier).fillMaxWidth().padding(horizontal = margin, vertical = margin / 4)) {
        Row(Modifier.padding(padding), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.width(4.dp).height(40.dp).background(race.type.getColor(context), RoundedCornerShape(2.dp)))
            Column(Modifier.padding(start = padding).width(72.dp)) {
                Text(step.formatTime(context, false), style = MaterialTheme.typography.titleSmall)
                val time = step.getTime(false)
                if (showCountdown && time != null) {
                    Text(DateUtils.formatRelativeDate(context, time), style = MaterialTheme.typography.labelSmall)
                }
            }
            Column(Modifier.padding(start = padding)) {
                Text(race.title(context), color = race.type.getColor(context), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
                Text(step.getDisplayTitle(context), style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
