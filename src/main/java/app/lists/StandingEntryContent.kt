/*
 * Draws parts of a standings row as a composable lambda object, with the part chosen by mode. Each
 * invoke first asks the composer whether to run. On the skip path it jumps past its group;
 * otherwise it composes one branch. The points branch wraps each outcome in its own replace group,
 * so the slot table sees distinct groups when points switches between null and non-null.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.domain.StandingEntryDomainModel
import com.drasara.nextgp_f1motogp.R

/**
 * The body of ListItemContent.java in Kotlin (that Java class cannot call material3 Text or the
 * theme's packed sizes and colours, whose JVM names are mangled). Mode 0 draws the "#position"
 * label; any other mode draws points, optional diff and label, or nothing when points is null.
 */
class StandingEntryContent(@JvmField val item: StandingEntryDomainModel, @JvmField val mode: Int) : (Composer, Int) -> Unit {

   /**
    * Both branches repeat the same skip check, and mode is fixed per object, so one instance
    * always takes the same branch.
    */
   override fun invoke(composer: Composer, changed: Int) {
      when (this.mode) {
      0 -> {
         // shouldRender is false only when the low two bits of changed are exactly 2: changed 6
         // gives 2 and is false, changed 7 gives 3 and is true.
         val shouldRender = (changed and 3) != 2
         val forceFlag = changed and 1
         if (composer.shouldExecute(shouldRender, forceFlag)) {
            // Row holding the "#position" label
            // Position 3 gives the text "#3".
            val positionText = "#" + this.item.position
            (@Composable {
               Row(verticalAlignment = Alignment.CenterVertically) {
                  // Fixed white, not taken from the theme, unlike the points label's outline
                  // colour.
                  Text(positionText, color = Color.White, style = MaterialTheme.typography.labelLarge)
               }
            } as (Composer, Int) -> Unit)(composer, 0)
         } else {
            // Skip path: the label composed last time stays, and the composer moves past its group
            // so later slots line up.
            composer.skipToGroupEnd()
         }
      }
      else -> {
         val shouldRender = (changed and 3) != 2
         val forceFlag = changed and 1
         if (composer.shouldExecute(shouldRender, forceFlag)) {
            // With null points nothing is drawn; the else branch only opens and closes a group.
            if (item.points != null) {
               // The two group keys differ, so switching points between null and non-null replaces
               // the group's contents instead of reusing the other branch's slots.
               composer.startReplaceGroup(1783241194)
               // Column with the points row and the points label
               (@Composable {
                  // The 8 dp gap separates the points row from the label, and End alignment lines
                  // both up on the column's end edge.
                  Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.End) {
                     // Row with the points and the optional difference
                     Row(horizontalArrangement = Arrangement.spacedBy(0.dp), verticalAlignment = Alignment.Bottom) {
                        // Read once and reused for the size and line height of both texts.
                        val typography = MaterialTheme.typography
                        Text(
                           item.formatPoints,
                           fontSize = typography.bodyMedium.fontSize,
                           fontWeight = FontWeight.Bold,
                           textAlign = TextAlign.Right,
                           lineHeight = typography.bodyMedium.lineHeight,
                        )
                        // Diff text appears only when diff is non-null.
                        if (item.diff != null) {
                           // Bottom-aligned with the points in the same row, at the smaller label
                           // size and not bold.
                           Text(
                              item.formatDiff,
                              fontSize = typography.labelSmall.fontSize,
                              textAlign = TextAlign.Right,
                              lineHeight = typography.labelSmall.lineHeight,
                           )
                        }
                     }
                     // The row ends before the label, so the label is placed in the column under
                     // the points rather than beside them.
                     val labelBaseSize = MaterialTheme.typography.labelSmall.fontSize
                     // Label is drawn at 90% of the base size
                     // Line height is fixed at 11 and does not follow the base size.
                     Text(
                        stringResource(R.string.standing_points),
                        color = MaterialTheme.colorScheme.outline,
                        fontSize = labelBaseSize * 0.9f,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Justify,
                        lineHeight = 11.sp,
                     )
                  }
               } as (Composer, Int) -> Unit)(composer, 0)
               // Closes the group opened for the non-null branch before invoke returns.
               composer.endReplaceGroup()
            } else {
               // An empty group under its own key keeps the group structure parallel to the
               // non-null branch.
               composer.startReplaceGroup(1785636595)
               composer.endReplaceGroup()
            }
         } else {
            // Skips the whole points side, including whichever replace group was emitted last
            // time.
            composer.skipToGroupEnd()
         }
      }
      }
   }
}
