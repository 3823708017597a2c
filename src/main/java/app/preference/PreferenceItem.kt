/*
 * Lays out one preference row: an optional icon, a weighted text column with title and summary,
 * and an optional widget placed either under the texts or in a trailing end-aligned column. All
 * paddings and slot lambdas come through the constructor, while item supplies verticalAlignment,
 * widgetInColumn and widgetInsets, read on each composition. Every slot is drawn through
 * style.section, which sets its content color and text style. The row merges descendant semantics
 * so accessibility services read it as one node.
 */
package app.preference

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import compose.button.PreferenceStyle
import app.ui2.ThemeHolder
import kotlin.jvm.internal.Ref

/**
 * Each PaddingValues pads one part: arrangement pads the row, summaryModifier the icon,
 * weightedWidth the text column, extraModifier the widget under the texts and titleModifier the
 * trailing widget column.
 */
class PreferenceItem(
    private val item: ItemSetup,
    private val padding: Dp,
    private val arrangement: PaddingValues,
    private val alignment: Ref.ObjectRef<(@Composable () -> Unit)?>,
    private val weightedWidth: PaddingValues,
    private val layoutSpec: ThemeHolder,
    private val extraContent: (@Composable RowScope.() -> Unit)?,
    private val titleModifier: PaddingValues,
    private val style: PreferenceStyle,
    private val summaryModifier: PaddingValues,
    private val leadingContent: (@Composable () -> Unit)?,
    private val trailingContent: (@Composable () -> Unit)?,
    private val extraModifier: PaddingValues,
) {

    @Composable
    operator fun invoke() {
        val verticalAlignment = item.verticalAlignment
        val widgetInColumn = item.widgetInColumn
        // Paddings stack, so padding 16.dp with an arrangement start of 8.dp puts 24.dp before the
        // icon.
        Row(
            modifier = Modifier
                .padding(horizontal = padding)
                .padding(arrangement)
                .semantics(mergeDescendants = true) {},
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = verticalAlignment,
        ) {
            // The element is read at composition, so whatever composable alignment holds when
            // invoke runs becomes the icon.
            val icon = alignment.element
            if (icon != null) {
                style.section.Icon(Modifier.padding(summaryModifier), icon)
            }
            // weight(1f) gives the text column all the width that the icon and the trailing widget
            // leave over.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(weightedWidth)
                    .padding(start = layoutSpec.textStartPadding),
            ) {
                leadingContent?.let { style.section.Title(style, it) }
                trailingContent?.let { style.section.Summary(style, it) }
                // Widget placed below the texts.
                if (extraContent != null && widgetInColumn) {
                    style.section.Widget(extraContent, Modifier.padding(extraModifier))
                }
            }
            // Widget placed in its own column at the end of the row.
            if (extraContent != null && !widgetInColumn) {
                val setup = item.widgetInsets
                val start = setup.start
                val end = setup.end
                // Only positive sides become padding: start 4.dp with end 0.dp gives padding(start
                // = 4.dp), while start -2.dp with end 0.dp passes the outer check but falls
                // through to a bare Modifier.
                val insets = if (start != 0.dp || end != 0.dp) {
                    if (start > 0.dp && end > 0.dp) {
                        Modifier.padding(start = start, end = end)
                    } else if (start > 0.dp) {
                        Modifier.padding(start = start)
                    } else if (end > 0.dp) {
                        Modifier.padding(end = end)
                    } else {
                        Modifier
                    }
                } else {
                    Modifier
                }
                Column(
                    modifier = Modifier.padding(titleModifier).then(insets),
                    horizontalAlignment = Alignment.End,
                ) {
                    // A bare Modifier is passed because the padding and insets already sit on the
                    // enclosing column.
                    style.section.Widget(extraContent, Modifier)
                }
            }
        }
    }
}
