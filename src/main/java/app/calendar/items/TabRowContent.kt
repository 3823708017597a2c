package app.calendar.items

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabIndicatorScope
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Indicator of a primary tab row.
 *
 * @param index Index of the selected tab.
 * @param variant 0 for the scrollable tab row, any other value for the fixed one.
 */
@OptIn(ExperimentalMaterial3Api::class)
class TabRowContent(
    private val index: Int,
    private val variant: Int,
) {
    /**
     * Draws a secondary indicator moved to the tab at index, spanning the whole tab width rather
     * than only its content.
     */
    @Composable
    fun Indicator(scope: TabIndicatorScope) {
        when (variant) {
            0 -> {
                // The scope must come from the tab row's indicator slot, which supplies
                // tabIndicatorOffset.
                with(scope) {
                    TabRowDefaults.SecondaryIndicator(
                        Modifier.tabIndicatorOffset(index, matchContentSize = false),
                        color = MaterialTheme.colorScheme.secondary,
                    )
                }
            }
            else -> {
                with(scope) {
                    TabRowDefaults.SecondaryIndicator(
                        Modifier.tabIndicatorOffset(index, matchContentSize = false),
                        color = MaterialTheme.colorScheme.secondary,
                    )
                }
            }
        }
    }
}
