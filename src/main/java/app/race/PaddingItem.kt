/*
 * A padding entry for the race list, holding a modifier and a string key.
 */
package app.race

import androidx.compose.ui.Modifier

data class Padding(val modifier: Modifier, val key: String) : ListItem()
