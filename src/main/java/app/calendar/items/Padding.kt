package app.calendar.items

import androidx.compose.ui.Modifier

/**
 * Calendar list item representing padding/spacing.
 * @property modifier Modifier applied to the padding element.
 */
data class Padding(val modifier: Modifier, val key: String) : ListItem()
