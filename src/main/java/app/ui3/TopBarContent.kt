/*
 * Chooses the top bar's actions for the current screen. The route string is mapped to a tab, and
 * then list and calendar share one customize menu, weekend gets its own, and standing offers an
 * add-widget menu only when the launcher supports pinning widgets. Each branch keeps its own
 * menu-open flag next to the button that sets it.
 */
package app.ui3

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.design.AppDropdownMenu
import app.design.TextIconButton
import app.prefs.PreferencesStore
import app.prefs.UserPreferences
import com.drasara.commons.ui.WidgetMenuItems
import com.drasara.nextgp_f1motogp.R
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

@Composable
fun RowScope.TopBarActions(
    context: Context,
    currentRoute: MutableState<String?>,
    cardPadding: Dp,
    userPreferences: UserPreferences,
    scope: CoroutineScope,
    preferencesStore: PreferencesStore,
) {
    // Any other route, including null, gives no tab, so no branch below matches and the bar shows
    // no extra actions.
    val currentTab: NavItem? =
        when (currentRoute.value) {
            "list" -> ListTab.LIST
            "calendar" -> CalendarTab.CALENDAR
            "weekend" -> WeekendTab.WEEKEND
            "standing" -> StandingTab.STANDING
            else -> null
        }
    val route = currentTab?.route

    // List and calendar show the same customize menu content.
    if (route == "list" || route == "calendar") {
        // Saveable, so an open menu stays open across configuration changes. The standing menu
        // below uses plain remember instead.
        val menuExpanded = rememberSaveable { mutableStateOf(false) }
        AppDropdownMenu(menuExpanded, PaddingValues(start = 0.dp), MaterialTheme.colorScheme.surface) {
            ListCustomizeMenu(cardPadding, userPreferences, scope, preferencesStore)
        }
        // The button only sets the flag to true. Nothing in this file sets it back, so closing
        // depends on AppDropdownMenu, which receives the same state.
        TextIconButton(stringResource(R.string.customize), { menuExpanded.value = true }) {
            Icon(Icons.Default.Edit, contentDescription = null)
        }
    } else if (route == "weekend") {
        val menuExpanded = rememberSaveable { mutableStateOf(false) }
        AppDropdownMenu(menuExpanded, PaddingValues(start = 0.dp), MaterialTheme.colorScheme.surface) {
            WeekendCustomizeMenu(cardPadding, userPreferences, scope, preferencesStore)
        }
        TextIconButton(stringResource(R.string.customize), { menuExpanded.value = true }) {
            Icon(Icons.Default.Edit, contentDescription = null)
        }
    } else if (route == "standing") {
        // Without launcher support for pin requests, the standing screen gets no add button at
        // all, only a debug log line.
        if (!AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported) {
            Timber.tag("WidgetPinning").d("Widget pinning not supported by this launcher")
        } else {
            val menuExpanded = remember { mutableStateOf(false) }
            IconButton(onClick = { menuExpanded.value = true }) {
                Icon(Icons.Default.Add, contentDescription = stringResource(R.string.standing_add_widget))
            }
            // Dismissing the menu, for example by tapping outside it, clears the flag.
            // WidgetMenuItems is also handed the same flag.
            DropdownMenu(
                expanded = menuExpanded.value,
                onDismissRequest = { menuExpanded.value = false },
            ) {
                WidgetMenuItems(userPreferences, context, menuExpanded)
            }
        }
    }
}
