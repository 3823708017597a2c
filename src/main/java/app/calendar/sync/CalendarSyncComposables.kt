/*
 * Holds the calendar sync screen's fixed composable slots as vals of one object, so
 * CalendarSyncForm passes the same lambda instances on every pass. Each headline slot hands a
 * title string and a description string to the private Headline layout.
 */
package app.calendar.sync

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.drasara.nextgp_f1motogp.R

/** The calendar sync screen's fixed slots: field label, picker icon and the options' headlines. */
object CalendarSyncComposables {
    val raceFieldLabel: @Composable () -> Unit = { Text(stringResource(R.string.calendar_sync_event_label)) }

    /**
     * Only an icon. The form passes it as the last argument of the feed type SpinnerComponent.
     */
    val syncTypeSpinnerContent: @Composable () -> Unit = { Icon(Icons.Filled.CalendarMonth, null) }

    val googleCalendarHeadline: @Composable () -> Unit = {
        Headline(R.string.calendar_sync_gcalendar_auto_import, R.string.calendar_sync_gcalendar_auto_import_desc)
    }

    val googleCalendarWebHeadline: @Composable () -> Unit = {
        Headline(R.string.calendar_sync_gcalendar_manual_import, R.string.calendar_sync_gcalendar_manual_import_desc)
    }

    val icsLinkHeadline: @Composable () -> Unit = {
        Headline(R.string.calendar_sync_other_copy_url, R.string.calendar_sync_other_copy_url_desc)
    }

    val webcalHeadline: @Composable () -> Unit = {
        Headline(R.string.calendar_sync_other_intent, R.string.calendar_sync_other_intent_desc)
    }

    /** A title with a smaller description below it. */
    @Composable
    private fun Headline(title: Int, description: Int) {
        Column {
            Text(stringResource(title))
            // The description uses a light weight and the small label style, so it reads as
            // secondary text under the title.
            Text(stringResource(description), fontWeight = FontWeight.Light, style = MaterialTheme.typography.labelSmall)
        }
    }
}
