/*
 * Builds the outer screen for one back-stack entry: it creates an inner NavHostController, a
 * collapsing top app bar scroll behavior and a closed drawer state, and passes them with the
 * constructor's dependencies to DrawerScaffold, which becomes AppDrawer's content. An
 * AnalyticsDestinationListener on the inner controller logs each inner destination change and
 * re-expands the bar. The current inner route is copied into a remembered state and mapped to one
 * of four tab keys in the saveable selectedTab. Listener, route state, icon, feedback lambda and
 * drawer action are kept in the composer and rebuilt only when their inputs change or nothing is
 * stored yet.
 */
package app.ui3

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberDrawerState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.prefs.PreferencesStore
import app.prefs.RaceDataSync
import app.prefs.RaceRepository
import app.prefs.StandingsWidgetLoader
import app.prefs.UserPreferences
import com.drasara.commons.ui.AppDrawer
import com.drasara.commons.ui.AppDrawerConfig
import com.drasara.commons.ui.ChangelogHost
import com.drasara.commons.ui.ChangelogManager
import com.drasara.commons.ui.DrawerMenuLambda
import com.drasara.nextgp_f1motogp.R
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineScope

/**
 * Content for one navigation entry. It wraps an inner navigation host in a drawer. The fourth
 * argument is never read.
 */
class MainNavContent(
    val horizontalPadding: Float,
    val context: Context,
    val snackbarController: SnackbarHostState,
    val syncManager: RaceDataSync,
    val calendarRepositoryFactory: RaceRepository,
    val eventSourceFactory: PreferencesStore,
    val standingsLoader: StandingsWidgetLoader,
    val preferences: UserPreferences,
    val scope: CoroutineScope,
    val navController: NavHostController,
    val premium: Boolean
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {

    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        // Composable helpers are called by casting a lambda to (Composer, Int) and passing the
        // given composer; remembered values are matched to call position, so these calls must keep
        // the same order on every pass.
        val innerNavController = (@Composable { rememberNavController() } as (Composer, Int) -> NavHostController)(composer, 0)
        val empty = Composer.Empty
        // The top app bar collapses while the content scrolls up and comes back when it scrolls
        // down to its start.
        val drawerState = (@Composable {
            TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
        } as (Composer, Int) -> TopAppBarScrollBehavior)(composer, 0)

        val appDrawerState = (@Composable { rememberDrawerState(DrawerValue.Closed) } as (Composer, Int) -> DrawerState)(composer, 0)
        val scope = this.scope
        // or does not short-circuit, so changed is called for both scope and drawerState on every
        // pass.
        val listenerChanged = composer.changed(scope) or composer.changed(drawerState)
        var listener = composer.rememberedValue()
        if (listenerChanged || listener === empty) {
            (listener as? AnalyticsDestinationListener)?.let { innerNavController.removeOnDestinationChangedListener(it) }
            listener = AnalyticsDestinationListener(scope, drawerState)
            composer.updateRememberedValue(listener)
            // The listener is added only when it is new; the one it replaces is removed first.
            innerNavController.addOnDestinationChangedListener(listener as AnalyticsDestinationListener)
        }

        val backStackState = (@Composable { innerNavController.currentBackStackEntryAsState() } as (Composer, Int) -> State<NavBackStackEntry?>)(composer, 0)
        val currentEntry = backStackState.value
        var tab: NavItem? = null
        val currentRoute = currentEntry?.destination?.route

        // A new route state is made only when the route differs from the previous pass or none is
        // stored; it reads backStackState.value again for its start value.
        val routeChanged = composer.changed(currentRoute)
        var routeValue = composer.rememberedValue()
        if (routeChanged || routeValue === empty) {
            val latestEntry = backStackState.value
            val latestRoute = latestEntry?.destination?.route
            routeValue = mutableStateOf(latestRoute)
            composer.updateRememberedValue(routeValue)
        }
        val routeState = routeValue as MutableState<String?>

        // selectedTab starts at ListTab.LIST.key and, being saveable, keeps its value when state
        // is restored.
        val selectedTab = (@Composable { rememberSaveable { mutableStateOf(ListTab.LIST.key) } } as (Composer, Int) -> MutableState<String>)(composer, 0)

        // Selects the tab that matches the current route.
        if (routeState.value != null && routeState.value != "null") {
            val route = routeState.value
            if (route == "list") {
                tab = ListTab.LIST
            } else if (route == "calendar") {
                tab = CalendarTab.CALENDAR
            } else if (route == "weekend") {
                tab = WeekendTab.WEEKEND
            } else if (route == "standing") {
                tab = StandingTab.STANDING
            }
            if (tab != null) {
                selectedTab.value = tab.key
            }
        }

        val appName = (@Composable { stringResource(R.string.app_name) } as (Composer, Int) -> String)(composer, 0)
        val appNameShort = (@Composable { stringResource(R.string.app_name_short) } as (Composer, Int) -> String)(composer, 0)
        var iconValue = composer.rememberedValue()
        val context = this.context
        // The icon is looked up once and kept; it has no input that would replace it later.
        if (iconValue === empty) {
            iconValue = context.packageManager.getApplicationIcon(context.packageName)
            composer.updateRememberedValue(iconValue)
        }
        val drawable = iconValue as Drawable?
        val releases = ChangelogManager.parseReleases(context, R.xml.changelog)
        var changelogValue = composer.rememberedValue()
        // The feedback mail carries the id of an event sent to crash reporting, so the two can be
        // matched.
        if (changelogValue === empty) {
            changelogValue = { Sentry.captureMessage("Feedback").toString() }
            composer.updateRememberedValue(changelogValue)
        }
        // Each call of this lambda captures a new message and returns that event's id as text.
        val changelogAction = changelogValue as () -> String
        val premium = this.premium
        val config = AppDrawerConfig(
            appName,
            appNameShort,
            "8.0",
            drawable!!,
            "developer@mail.example",
            premium,
            releases,
            changelogAction
        )

        val settingsTitle = (@Composable { stringResource(R.string.settings_title) } as (Composer, Int) -> String)(composer, 0)
        val calendarSyncTitle = (@Composable { stringResource(R.string.calendar_sync_title) } as (Composer, Int) -> String)(composer, 0)
        val navController = this.navController
        val navChanged = composer.changed(navController)
        var drawerActionValue = composer.rememberedValue()
        // The drawer action is bound to the outer navController and rebuilt only when that
        // controller changes.
        if (navChanged || drawerActionValue === empty) {
            drawerActionValue = TabActionCallback(navController, 1)
            composer.updateRememberedValue(drawerActionValue)
        }

        // Both content lambdas are wrapped by composableLambda with their own fixed integer keys;
        // drawerItems is later invoked with a DrawerState.
        val drawerItems = unchecked<@Composable (DrawerState) -> Unit>(composableLambda(
            composer,
            1286613981,
            true,
            DrawerMenuLambda(navController, settingsTitle, calendarSyncTitle, 3)
        ))
        // DrawerScaffold receives the inner controller and the outer navController side by side,
        // together with the remembered route and tab states and the constructor's dependencies.
        val drawerContent = composableLambda(
            composer,
            1222767826,
            true,
            DrawerScaffold(
                drawerState,
                selectedTab,
                horizontalPadding,
                premium,
                scope,
                appDrawerState,
                context,
                routeState,
                preferences,
                eventSourceFactory,
                innerNavController,
                snackbarController,
                navController,
                calendarRepositoryFactory,
                syncManager,
                standingsLoader
            )
        ) as @Composable () -> Unit
        val drawerAction = drawerActionValue as TabActionCallback
        (@Composable {
            // AppDrawer's callback runs the remembered TabActionCallback each time it is invoked.
            AppDrawer(appDrawerState, config, { drawerAction.invoke() }, drawerItems, drawerContent)
            // The main screen shows the releases installed since the last start ("what's new").
            ChangelogHost(R.xml.changelog)
        } as (Composer, Int) -> Unit)(composer, 0)
    }
}
