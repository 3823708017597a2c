/*
 * Maps a navigation route to the top bar's title. invoke runs Title on the caller's composer, and
 * Title looks the route up among four fixed tab objects to find a title resource.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The top app bar's title for a tab route: the body of NavItemContent variant 0 (NavItemContent,
 * a merged dispatcher, stays out of the build as in the first commit). A row spaced by [width]
 * holding the tab's title; a route without a tab shows an empty title.
 */
class TabTitle(val width: Float) : (String, Composer, Int) -> Unit {
    override fun invoke(route: String, composer: Composer, changed: Int) {
        (@Composable { Title(route) } as (Composer, Int) -> Unit)(composer, 0)
    }

    @Composable
    private fun Title(route: String) {
        // width is read as dp for the spacing between the row's children; with the single Text
        // inside, it adds no gap.
        Row(horizontalArrangement = Arrangement.spacedBy(width.dp), verticalAlignment = Alignment.CenterVertically) {
            // Routes are matched as exact strings. For example, "calendar" gives
            // CalendarTab.CALENDAR, while a route with arguments appended, or any other name,
            // falls to null.
            val tab: NavItem? = when (route) {
                "list" -> ListTab.LIST
                "calendar" -> CalendarTab.CALENDAR
                "weekend" -> WeekendTab.WEEKEND
                "standing" -> StandingTab.STANDING
                else -> null
            }
            // A null tab yields an empty string, so the row still fills the bar's title slot, only
            // without text.
            Text(tab?.let { stringResource(it.titleRes) } ?: "")
        }
    }
}
