/*
 * Draws a loading placeholder row: a fixed 85 dp shimmer block on the left, then a column holding
 * two stacked shimmer bars. The caller's padding values are applied only around that column, not
 * around the left block.
 */
package com.drasara.nextgp_f1motogp.ui.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.drasara.nextgp_f1motogp.ui.commons.ShimmerBox

/** Loading placeholder laid out like a race card. */
internal class RaceShimmerContentLambda(
    private val cardPaddingH: Dp,
    private val cardPaddingV: Dp,
) {
    @Composable
    operator fun invoke() {
        // IntrinsicSize.Max sizes the row to its children's maximum intrinsic height, so
        // fillMaxHeight on the left block stretches to match the column rather than facing an
        // unbounded height.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ShimmerBox(
                Modifier
                    .fillMaxHeight()
                    .width(85.dp)
                    .align(Alignment.CenterVertically)
            )

            // weight(1f) gives the column all the width left after the 85 dp block, and the
            // caller's padding is taken out of that share.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = cardPaddingH, vertical = cardPaddingV),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The width fraction is measured inside the column's padding: in a 200 dp content
                // area this bar is 140 dp, shorter than the 85% bar below it.
                ShimmerBox(
                    Modifier
                        .height(15.dp)
                        .fillMaxWidth(0.7f)
                )

                // The top padding comes before height, so the 10 dp gap sits outside the 20 dp
                // height and the element takes 30 dp in total.
                ShimmerBox(
                    Modifier
                        .fillMaxWidth(0.85f)
                        .padding(top = 10.dp)
                        .height(20.dp),
                )
            }
        }
    }
}
