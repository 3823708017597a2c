package app.ui3

import androidx.compose.foundation.border
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.calendar.items.weekSessions
import app.prefs.RaceRepository

/**
 * The drawer scaffold's bottom bar (DrawerBodyLambda kind 1; the first commit calls it
 * HomeScreens.screenBody, which it lacks): the tabs as a navigation bar, the current route's one
 * selected. The weekend tab's badge is the body of ComposeLambda case 0 (a merged dispatcher that
 * stays out of the build as in the first commit): the number of this week's sessions (the ones
 * the weekend tab lists), shown only while above zero.
 */
@Composable
fun MainNavigationBar(navController: NavHostController) {
    val items = listOf(ListTab.LIST, WeekendTab.WEEKEND, CalendarTab.CALENDAR, StandingTab.STANDING)
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
    val context = LocalContext.current
    val races = RaceRepository.DEFAULT_PREFS.get(context).racesWithSteps.collectAsState()
    val badgeCount = remember(races.value) { weekSessions(context, races.value).size }
    NavigationBar {
        items.forEach { item ->
            val selected = item.route == currentRoute
            NavigationBarItem(
                selected = selected,
                onClick = { LaunchAction(navController, item, true).invoke() },
                icon = {
                    BadgedBox(badge = {
                        if (item.key == "weekend" && badgeCount > 0) {
                            val colors = MaterialTheme.colorScheme
                            // The border is 0.5 wide.
                            Badge(
                                Modifier.border(0.5.dp, colors.onPrimary, MaterialTheme.shapes.small),
                                containerColor = colors.primary,
                                contentColor = colors.onPrimary,
                            ) { Text(badgeCount.toString()) }
                        }
                    }) {
                        Icon(painterResource(if (selected) item.selectedIconRes else item.iconRes), contentDescription = null)
                    }
                },
                label = { Text(stringResource(item.titleRes)) },
            )
        }
    }
}
