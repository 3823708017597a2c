/*
 * Builds the app's navigation chrome in Compose: a drawer sheet that lists four tabs and a
 * schedule layout switch, and the nav host whose start route depends on onboarding state. The
 * drawer reads the current route from the controller's back stack as state, so the highlighted
 * entry follows navigation. It also passes the schedule layout state down, so the segmented row
 * both shows it and writes to it. The host registers a destination listener while it is composed
 * and hands shared dependencies to the graph builder. Shared fade-and-slide transitions and a
 * guard that runs an action only while the top entry is resumed complete the file.
 */
package app.ui3

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.add
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import app.compose.collectAsMutableState
import app.design.drawerContainerColor
import app.design.drawerContentColor
import app.domain.ScheduleLayout
import app.prefs.PreferencesStore
import app.prefs.RaceDataSync
import app.prefs.RaceRepository
import app.prefs.StandingsWidgetLoader
import app.ui.ThemeDefaults
import com.drasara.commons.ui.premium.rememberHasPremium
import com.drasara.commons.utils.isFirstInstall
import com.drasara.nextgp_f1motogp.R

@Composable
fun NavigationDrawerSheet(navController: NavController) {
    // The order of this list is the order of the drawer entries, and a tab left out of it gets no
    // entry.
    val items = listOf(ListTab.LIST, WeekendTab.WEEKEND, CalendarTab.CALENDAR, StandingTab.STANDING)
    // Reading the back stack as state recomposes the sheet after each navigation. Before any entry
    // exists the route is null and no item is selected.
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
    // The layout is held as mutable state so the selector inside the drawer can write a new value
    // back through it.
    val scheduleLayout = collectAsMutableState(RaceRepository.DEFAULT_PREFS.get(LocalContext.current).scheduleLayout)
    // Zero tonal elevation keeps the sheet at the given container colour without a tint overlay.
    // Adding zero insets leaves the navigation bar insets unchanged.
    ModalDrawerSheet(
        drawerContainerColor = drawerContainerColor(),
        drawerContentColor = drawerContentColor(),
        drawerTonalElevation = 0.dp,
        windowInsets = WindowInsets.navigationBars.add(WindowInsets(0.dp)),
    ) {
        DrawerItems(items, currentRoute, navController, scheduleLayout)
    }
}

/**
 * The tabs as drawer entries (the current route's one selected), then the schedule layout switch.
 * An entry navigates to its tab's route.
 */
@Composable
fun DrawerItems(
    items: List<NavItem>,
    currentRoute: String?,
    navController: NavController,
    scheduleLayout: MutableState<ScheduleLayout>,
) {
    items.forEach { item ->
        val selected = item.route == currentRoute
        // Selection swaps the icon as well as the highlight, so each tab must supply both icon
        // resources.
        NavigationDrawerItem(
            label = { Text(stringResource(item.titleRes)) },
            selected = selected,
            onClick = { LaunchAction(navController, item, true).invoke() },
            icon = { Icon(painterResource(if (selected) item.selectedIconRes else item.iconRes), contentDescription = null) },
        )
    }
    // The switch sits below the entries. Picking a segment only assigns the state, which
    // recomposes the row with the new selection.
    ScheduleLayoutSelector(layout = scheduleLayout.value, onLayoutSelected = { scheduleLayout.value = it })
}

@Composable
fun MainNavHost(navController: NavHostController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val raceRepository = RaceRepository.DEFAULT_PREFS.get(context)
    val raceDataSync = RaceDataSync.get(context)
    val standingsWidgetLoader = StandingsWidgetLoader.get(context)
    val preferencesStore = PreferencesStore.get(LocalContext.current)
    val userPreferences = ThemeDefaults.LOCAL.current
    val hasPremium = rememberHasPremium()
    // Defaults to the drawer route. It is held in state so the onboarding check below can replace
    // it before NavHost reads it.
    val startRoute = remember { mutableStateOf("drawer") }
    val snackbarHostState = remember { SnackbarHostState() }
    val cardPadding = dimensionResource(R.dimen.card_padding)

    // A first install that has not finished onboarding starts on the onboarding screen
    val firstInstall = context.isFirstInstall()
    // A missing key reads as false, so a first install counts as not onboarded until true is
    // stored.
    val onboardingDone = PreferencesStore.get(context).preferences.getBoolean("onboarding_done", false)
    if (firstInstall && !onboardingDone) {
        startRoute.value = "onboarding"
    }

    // Remembered so that the exact instance added to the controller is the one removed on dispose.
    val routeListener = remember { ScreenViewTracker() }
    // Keyed on both values, so a new controller first drops the listener from the old one and then
    // registers it again.
    DisposableEffect(navController, routeListener) {
        navController.addOnDestinationChangedListener(routeListener)
        onDispose { navController.removeOnDestinationChangedListener(routeListener) }
    }

    // The start destination is read from state on each composition: either the drawer route or
    // onboarding.
    NavHost(navController, startDestination = startRoute.value) {
        mainNavGraph(
            cardPadding,
            context,
            snackbarHostState,
            raceDataSync,
            raceRepository,
            preferencesStore,
            standingsWidgetLoader,
            userPreferences,
            scope,
            navController,
            hasPremium,
        )
    }
}

@Composable
fun ScheduleLayoutSelector(
    modifier: Modifier = Modifier,
    layout: ScheduleLayout,
    onLayoutSelected: (ScheduleLayout) -> Unit,
) {
    Column(modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        SingleChoiceSegmentedButtonRow(
            Modifier.padding(vertical = dimensionResource(R.dimen.card_padding) / 2),
            space = 0.dp,
        ) {
            // There is one segment per enum constant, in declaration order. itemShape gets the
            // index and the total so only the outer segments get rounded ends; with 3 constants,
            // index 0 is the left end and index 2 the right.
            ScheduleLayout.entries.forEachIndexed { index, option ->
                SegmentedButton(
                    selected = option == layout,
                    onClick = { onLayoutSelected(option) },
                    shape = SegmentedButtonDefaults.itemShape(index, ScheduleLayout.entries.size),
                ) {
                    // Shows the raw constant name, not a localized string.
                    Text(option.name)
                }
            }
        }
    }
}

/**
 * Incoming screens fade in while sliding toward the left, that is, in from the right edge, using
 * tween's default timing.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(): EnterTransition =
    fadeIn(tween()) + slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween())

/**
 * Outgoing screens fade out while sliding toward the right, with the same default tween.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition(): ExitTransition =
    fadeOut(tween()) + slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween())

/** Runs [action] only while the current back stack entry is resumed; failures are swallowed. */
fun NavController.runIfResumed(action: () -> Unit) {
    // A null entry or any lifecycle state other than RESUMED fails this check, so an action
    // requested while the entry is not resumed is dropped.
    if (currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
        // The Result is discarded, so callers get no signal that the action threw.
        runCatching { action() }
    }
}
