/*
 * Draws one loading placeholder for the standings list: a full-width 56dp bar filled with the
 * theme's surfaceVariant and rounded to 8dp corners. It is inset by the card margin on the sides
 * and by 4dp above and below.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.drasara.nextgp_f1motogp.R

/** A grey placeholder of one standings row, shown while the standings load. */
@Composable
fun StandingLoadingItem() {
    Box(
        Modifier
            .padding(horizontal = dimensionResource(R.dimen.card_margin), vertical = 4.dp)
            .fillMaxWidth()
            .height(56.dp)
            .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(8.dp))
    )
}
