/*
 * Builds the text column for one race step in three stacked rows: the title with an optional
 * night-event icon, a weather row, and a TV channel row. The model supplies every value through
 * lookups that take the current context. The fragment only resolves the weather string resource.
 * The weather row's content and the whole channel row appear only when their data is present.
 */
package com.drasara.nextgp_f1motogp.ui.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.drasara.nextgp_f1motogp.domain.RaceStepChannelDomainModel
import com.drasara.nextgp_f1motogp.domain.RaceStepDomainModel
import com.drasara.nextgp_f1motogp.ui.commons.NetworkImage
import com.drasara.nextgp_f1motogp.ui.commons.NightEventIcon

@Composable
internal fun StepLineContentColumn(
    channels: List<RaceStepChannelDomainModel>,
    model: RaceStepDomainModel,
    fragment: DetailFragment
) {
    // The context is read once here and reused for the title, the weather resource id and the icon
    // URL.
    val context = LocalContext.current

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            val indexedTitle = model.getIndexedTitle(context, true)
            // One line with ellipsis keeps a long title from pushing the night icon out of the
            // row.
            Text(
                indexedTitle,
                style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Medium),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            if (model.isNightEvent) {
                NightEventIcon()
            }
        }

        Row(
            modifier = Modifier.padding(top = 2.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val weatherStringResId = model.getWeatherStringResId(context)
            // A null probability becomes an empty string, so the text built below never contains
            // "null".
            val info = model.precipitationProbabilityString.orEmpty()

            // Without a resource id nothing is drawn inside this Row, but the Row itself still
            // takes its 2dp top padding.
            if (weatherStringResId != null) {
                val weatherIconUrl = model.getWeatherIconUrl(context)
                NetworkImage(
                    weatherIconUrl,
                    Modifier
                        .height(25.dp)
                        .width(25.dp)
                        .offset(x = (-2).dp, y = (-1).dp)
                )

                // The trim drops the trailing space left when info is empty: a resource giving
                // "Rain" with empty info becomes "Rain ", then "Rain".
                val text = "${fragment.getString(weatherStringResId)} $info".trim()

                // weight(1f) gives the text only the width left after the 25dp icon, so the
                // ellipsis applies there.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 3.dp),
                    text = text,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        if (channels.isNotEmpty()) {
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    modifier = Modifier.padding(top = 2.dp),
                    text = "TV : ",
                    fontStyle = FontStyle.Italic,
                    fontWeight = FontWeight.SemiBold
                )

                // StepLineChannelTransform turns each channel into text, and the results are
                // joined with ", ", so two channels give "A, B".
                val channelText = channels.joinToString(", ", transform = StepLineChannelTransform)
                Text(
                    modifier = Modifier.padding(top = 2.dp),
                    text = channelText,
                    fontStyle = FontStyle.Italic
                )
            }
        }
    }

}
