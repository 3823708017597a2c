/*
 * Builds a composable lambda that lays out one card row: a leading box 85.dp tall, then a weighted
 * area with the trailing content and an optional accessory row. The width of the leading box comes
 * from the pixel value in item, converted to dp. When a label is present, showIcon chooses between
 * a text badge and a thin coloured bar at the top end. The accessory row puts topSlot first and
 * then at most one indicator. The shown code only reads item and expandedState, and it reads them
 * inside the lambda, so composition tracks their changes.
 */
package app.ui5

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.google.android.gms.internal.measurement.h4_2

// Content of a card: a leading block, the main content and an optional row of accessories
internal class ItemCardContent(
    private val modifier: Modifier,
    private val label: String?,
    private val showIcon: Boolean,
    private val item: IntState,
    private val offset: Color,
    private val spacing: Float,
    private val leadingContent: @Composable () -> Unit,
    private val topSlot: (@Composable () -> Unit)?,
    private val bottomSlot: (@Composable () -> Unit)?,
    private val showDivider: Boolean,
    private val showChevron: Boolean,
    private val trailingContent: @Composable () -> Unit,
    private val expandedState: MutableState<Boolean>
) {

    /**
     * The outer Box takes the caller's modifier, and TopEnd alignment pins the badge or bar to the
     * top end corner of the card.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopEnd
        ) {
            // Small label badge in the top end corner
            if (label != null && !showIcon) {
                // The badge text scales down from labelSmall: the font size is multiplied by 0.7
                // and the line height by 0.8. For example, an 11.sp font becomes 7.7.sp.
                LabelBadge(
                    label,
                    Modifier.padding(horizontal = 5.dp, vertical = 2.dp),
                    MaterialTheme.colorScheme.primary,
                    MaterialTheme.colorScheme.onPrimary,
                    MaterialTheme.typography.labelSmall.fontSize * 0.7f,
                    MaterialTheme.typography.labelSmall.lineHeight * 0.8f
                )
            }

            // Thin bar as wide as the leading block
            if (label != null && showIcon) {
                // The bar converts item.intValue from pixels with LocalDensity, just as the
                // leading block does, so both have the same width. For example, 300 px at density
                // 2.0 gives 150.dp. The empty content lambda means the Surface only paints colour.
                Surface(
                    modifier = Modifier
                        .width(with(LocalDensity.current) { item.intValue.toDp() })
                        .height(6.dp),
                    color = MaterialTheme.colorScheme.primary
                ) {}
            }

            // This Row is the last child of the Box, so it is drawn over the badge or bar wherever
            // they overlap.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Leading block
                Box(
                    modifier = Modifier
                        .width(with(LocalDensity.current) { item.intValue.toDp() })
                        .height(85.dp)
                        .then(e0.n2_2())
                        .background(offset, RectangleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // The vertical padding is half the horizontal padding. For example, a spacing
                    // of 8f gives 8.dp at the sides and 4.dp at the top and bottom.
                    Box(
                        modifier = Modifier.padding(horizontal = spacing.dp, vertical = (0.5f * spacing).dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        leadingContent()
                    }
                }

                // The weight makes this row fill whatever width the leading block leaves free.
                Row(
                    modifier = Modifier
                        .padding(spacing.dp)
                        .weight(1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only this Box is weighted, so the accessories keep their natural width and
                    // the trailing content takes the rest.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        trailingContent()
                    }

                    // Accessories, only when there is something to show
                    if (topSlot != null || bottomSlot != null || showDivider || showChevron) {
                        // The extra 4.dp end padding is applied only when showIcon is true.
                        Box(
                            modifier = Modifier.padding(start = spacing.dp, end = if (showIcon) 4.dp else 0.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(spacing.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // When topSlot is non-null, it always comes first in the accessory
                                // row.
                                topSlot?.invoke()

                                // Only one indicator is shown, in priority order: showDivider,
                                // then bottomSlot, then showChevron. For example, if showDivider
                                // is true and bottomSlot is set, only the spinner appears.
                                // bottomSlot is never invoked here; it is only tested for null.
                                if (showDivider) {
                                    // Busy indicator
                                    Box(
                                        modifier = Modifier.size(24.dp),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // The 14.dp spinner sits inside a 24.dp box, the same size
                                        // as the icon boxes in the other branches.
                                        CircularProgressIndicator(
                                            modifier = Modifier.size(14.dp),
                                            color = MaterialTheme.colorScheme.onSurface,
                                            strokeWidth = 1.5.dp
                                        )
                                    }
                                } else if (bottomSlot != null) {
                                    // Expand / collapse indicator
                                    Box(
                                        modifier = Modifier.size(24.dp),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // Both the icon and its description follow
                                        // expandedState.value, so they change together when the
                                        // state flips.
                                        Icon(
                                            if (expandedState.value) h7.u_2.B() else ef.f_2.J(),
                                            if (expandedState.value) "collapse" else "expand"
                                        )
                                    }
                                } else if (showChevron) {
                                    // Navigation indicator
                                    Box(
                                        modifier = Modifier.size(24.dp),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // The description "navigateTo" is the accessibility label
                                        // for this icon.
                                        Icon(h4_2.s(), "navigateTo")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
