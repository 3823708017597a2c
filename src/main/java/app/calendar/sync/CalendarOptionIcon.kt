/*
 * Draws one calendar sync option's leading icon as a composable function object, which
 * CalendarSyncForm places in the leading slot of each option's ListItem. index picks the icon, and
 * padding sets the gap after it.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.calendar.sync

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.OpenInNew
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The leading icon of the calendar sync option at [index], padded at its end by [padding]. */
class CalendarOptionIcon(
    private val padding: Float,
    private val index: Int,
    private val flags: Byte,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // Indices 0, 1 and 2 each get their own icon. 3 and any larger index, say 7, fall to
            // the open-in-new icon.
            val icon = when (index) {
                0 -> Icons.Filled.CalendarMonth
                1 -> Icons.Filled.Language
                2 -> Icons.Filled.ContentCopy
                else -> Icons.Filled.OpenInNew
            }
            (@Composable {
                // The end gap is half of padding, so 16 gives 8 dp. The tint follows the theme's
                // primary colour.
                Icon(icon, null, Modifier.padding(end = (padding / 2).dp), tint = MaterialTheme.colorScheme.primary)
            } as (Composer, Int) -> Unit)(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
