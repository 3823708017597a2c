/*
 * Draws a standings entry's headline as a function object that callers pass wherever content of
 * type (Composer, Int) -> Unit is expected. The layout is a row with the entry's image text and
 * its name, and the entry's description goes under that row when it is not null. The file-level
 * opt-in is there because invoke calls the internal shouldExecute API.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.lists

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.domain.StandingEntryDomainModel

/**
 * Headline of a standings row: the flag and the name, and under them the team when the entry has
 * one. [selectedType] is the type filter the row was listed under.
 */
class StandingNameContent(
    private val entry: StandingEntryDomainModel,
    @Suppress("unused") private val selectedType: MutableState<*>,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed are not 2, the content has to run. Otherwise
        // shouldExecute decides, and when it returns false, skipToGroupEnd keeps what this group
        // emitted last time.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            (@Composable {
                Column {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(entry.image)
                        // The name takes one line at most, and a long name ends in an ellipsis
                        // instead of wrapping and making the row taller.
                        Text(entry.name, fontWeight = FontWeight.Medium, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                    entry.description?.let {
                        Text(it, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                }
            } as (Composer, Int) -> Unit)(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
