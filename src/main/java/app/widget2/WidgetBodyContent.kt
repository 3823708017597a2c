/*
 * Renders a race row inside a Glance widget as a padded column of one or two single-line texts in
 * the theme's onSurface colour. invoke adapts to the Composer function shape, and Body picks the
 * content from the captured race and step. raceType supplies only the short-title resource; the
 * race title comes from race.
 */
package app.widget2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.layout.Column
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import app.domain.RaceDomainModel
import app.domain.RaceStepDomainModel
import app.domain.RaceType
import com.drasara.nextgp_f1motogp.R
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Body of a widget race row: the sport's short title with the race title, then the session title
 * with its date and time. With no race, the empty-list text.
 */
class WidgetBodyContent(
    private val raceType: RaceType,
    private val race: RaceDomainModel?,
    private val step: RaceStepDomainModel?
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (@Composable { Body() } as (Composer, Int) -> Unit)(composer, 0)
    }

    @Composable
    private fun Body() {
        val context = LocalContext.current
        val color = GlanceTheme.colors.onSurface
        // Only horizontal padding is set; vertical spacing is left to the container.
        Column(modifier = GlanceModifier.padding(horizontal = 8.dp)) {
            if (race == null) {
                Text(context.getString(R.string.widget_list_empty), style = TextStyle(color = color))
            } else {
                Text(
                    text = "${context.getString(raceType.getShortTitle())} ${race.title}",
                    style = TextStyle(color = color, fontWeight = FontWeight.Medium),
                    maxLines = 1
                )
                // A null step leaves only the title line.
                if (step != null) {
                    // getTime(false) may return null, and step.title may too; listOfNotNull then
                    // drops the missing part, so no dangling separator appears. A title Q with
                    // time T gives "Q · T", and with no time just "Q". The SHORT localized format
                    // follows the device locale.
                    val time = step.getTime(false)?.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT))
                    Text(
                        text = listOfNotNull(step.title, time).joinToString(" · "),
                        style = TextStyle(color = color, fontSize = 12.sp),
                        maxLines = 1
                    )
                }
            }
        }
    }
}
