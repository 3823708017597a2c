/*
 * Holds the schedule screens' composables in the same RaceComposablesKt class as the detail ones.
 * ExpandableCard takes each of its texts as a lambda of Context and calls it during composition
 * with LocalContext, so callers can resolve resources or format values inside. The race card
 * delegates to RaceItemCard, and the two loading skeletons use surfaceVariant fills and
 * card_margin spacing to line up with the real headers and cards.
 */
@file:JvmMultifileClass
@file:JvmName("RaceComposablesKt")

package app.ui5

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.domain.RaceDomainModel
import app.race.RaceItemCard
import com.drasara.nextgp_f1motogp.R

/**
 * A clickable race card: an optional [subtitle] mark, the title in [accentTitleColor], then two
 * lines of text. Each text is built from the context by its lambda.
 */
@Composable
fun ExpandableCard(
    modifier: Modifier,
    onClick: () -> Unit,
    accentTitleColor: Color,
    titleContent: (Context) -> String,
    titleLineOne: (Context) -> String,
    titleLineTwo: (Context) -> String,
    subtitle: String?,
) {
    // The context is read once and handed to each text lambda, and the lambdas run again on every
    // recomposition of the card.
    val context = LocalContext.current
    val padding = dimensionResource(R.dimen.card_padding)
    // Giving the Card an onClick makes the whole card the tap target.
    Card(onClick = onClick, modifier = modifier.fillMaxWidth()) {
        Column(Modifier.padding(padding)) {
            // The subtitle mark uses the surface colour on an accent background, the reverse of
            // the title below it, and a null subtitle leaves the mark out.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    color = MaterialTheme.colorScheme.surface,
                    style = MaterialTheme.typography.labelSmall,
                    modifier = Modifier
                        .background(accentTitleColor, RoundedCornerShape(4.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                )
            }
            Text(
                text = titleContent(context),
                color = accentTitleColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(text = titleLineOne(context), style = MaterialTheme.typography.bodyMedium)
            Text(text = titleLineTwo(context), style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** A race card of the calendar's day list; a tap opens the race's detail. */
@Composable
fun RaceCard(race: RaceDomainModel, navController: NavController) {
    // card_margin on the sides plus 4 dp above and below puts consecutive cards 8 dp apart.
    Box(Modifier.padding(horizontal = dimensionResource(R.dimen.card_margin), vertical = 4.dp)) {
        RaceItemCard(navController, null, race)
    }
}

/** Skeleton of a season header, shown while the schedule loads. */
@Composable
fun LoadingHeaderPlaceholder() {
    // Unlike the race skeleton, this block has a fixed 120 by 24 dp size and does not fill the
    // width.
    Box(
        Modifier
            .padding(dimensionResource(R.dimen.card_margin))
            .width(120.dp)
            .height(24.dp)
            .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(4.dp))
    )
}

/** Skeleton of a race card, shown while the schedule loads. */
@Composable
fun LoadingRacePlaceholder() {
    // It uses the same horizontal margin and 4 dp vertical gap as RaceCard, so skeletons and
    // loaded cards sit in the same places; its height is fixed at 88 dp.
    Box(
        Modifier
            .padding(horizontal = dimensionResource(R.dimen.card_margin), vertical = 4.dp)
            .fillMaxWidth()
            .height(88.dp)
            .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(12.dp))
    )
}
