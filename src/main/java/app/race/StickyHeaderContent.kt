/*
 * Renders the season header used as a sticky list header: a small uppercase season label above the
 * year, centred on an opaque background.
 */
package app.race

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.drasara.nextgp_f1motogp.R
import java.util.Locale

@Composable
fun LazyItemScope.StickyHeaderContent(padding: Dp, header: SeasonHeader) {
    // The background is applied before the padding, so the opaque fill also covers the padded area
    // and hides rows that scroll under the pinned header.
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background, RectangleShape)
            .padding(horizontal = padding, vertical = dimensionResource(id = R.dimen.card_margin))
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Locale.ROOT gives the same uppercase mapping on every device instead of following the
        // rules of the device's language.
        val sticky = stringResource(R.string.season).uppercase(Locale.ROOT)
        Text(
            text = sticky,
            style = MaterialTheme.typography.labelSmall
        )
        Text(
            text = header.year,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleLarge
        )
    }
}
