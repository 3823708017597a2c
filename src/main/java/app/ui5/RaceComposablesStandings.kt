/*
 * Provides styling helpers for the sport screens and a list row whose leading content sits on a
 * full-height coloured block. The colour helpers and the divider only read MaterialTheme, so they
 * follow the current colour scheme.
 */
@file:JvmMultifileClass
@file:JvmName("RaceComposablesKt")

package app.ui5

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Background of the sport tab bar under the top bar (schedule and standings tabs). */
@Composable
fun tabBarBackgroundColor(): Color = MaterialTheme.colorScheme.surface

/** Text and indicator colour of the sport tab bar. */
@Composable
fun tabBarContentColor(): Color = MaterialTheme.colorScheme.onSurface

/** The line under the sport tab bar. */
@Composable
fun ListDivider() = HorizontalDivider()

/**
 * A list row whose leading content sits on a block of [color] (the sport's colour), followed by
 * the headline, the trailing content and, when given, the supporting content.
 */
@JvmName("ColoredListItem")
@Composable
fun ColoredListItem(
    color: Color,
    leadingContent: @Composable () -> Unit,
    headlineContent: @Composable () -> Unit,
    trailingContent: @Composable () -> Unit,
    supportingContent: (@Composable () -> Unit)?,
) {
    // IntrinsicSize.Min makes the row as tall as its tallest child needs, so fillMaxHeight on the
    // block stretches it to the ListItem's height.
    Row(Modifier.height(IntrinsicSize.Min)) {
        // The block is at least 48dp wide and grows for wider leading content, with 8dp inside on
        // each side. For example, 40dp of content gives 56dp, and 20dp of content still gives
        // 48dp.
        Box(
            Modifier.fillMaxHeight().widthIn(min = 48.dp).background(color).padding(horizontal = 8.dp),
            contentAlignment = Alignment.Center,
        ) { leadingContent() }
        // A null supportingContent is passed through, so the ListItem shows no supporting line.
        ListItem(
            headlineContent = headlineContent,
            supportingContent = supportingContent,
            trailingContent = trailingContent,
        )
    }
}
