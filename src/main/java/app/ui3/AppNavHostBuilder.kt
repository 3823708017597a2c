package app.ui3

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import app.prefs.PreferencesStore
import app.prefs.RaceDataSync
import app.prefs.RaceRepository
import app.prefs.StandingsWidgetLoader
import app.prefs.UserPreferences
import settings.SettingsComposable
import kotlinx.coroutines.CoroutineScope

/** Registers every destination of the app's navigation graph. */
class AppNavHostBuilder(
  val drawerWidth: Float,
  val context: Context,
  val appState: SnackbarHostState,
  val settingsState: RaceDataSync,
  val detailState: RaceRepository,
  val homeViewModel: PreferencesStore,
  val raceState: StandingsWidgetLoader,
  val drawerState: UserPreferences,
  val preferences: CoroutineScope,
  val navController: NavHostController,
  val enableAnimations: Boolean,
) : (NavGraphBuilder) -> Unit {
  /**
   * Each route's placeholders must match the names given to navArgument in its argument list, so
   * renaming one means renaming both.
   */
  override fun invoke(navHost: NavGraphBuilder) {
    navHost.composable(
      "onboarding",
      content = content(-1920398568, RouteComposable(navController, appState, 0)),
    )
    navHost.composable(
      "drawer",
      content = content(
        1849288591,
        MainNavContent(
          drawerWidth,
          context,
          appState,
          settingsState,
          detailState,
          homeViewModel,
          raceState,
          drawerState,
          preferences,
          navController,
          enableAnimations,
        ),
      ),
    )

    // calendarSync: both arguments are nullable
    val calendarArguments = listOf(
      navArgument("raceId") { nullable = true },
      navArgument("raceType") { nullable = true },
    )
    navHost.composable(
      "calendarSync?raceId={raceId}&raceType={raceType}",
      calendarArguments,
      enterTransition = enter(NavTransitionFactory(6)),
      popExitTransition = exit(NavTransitionFactory(7)),
      content = content(1146692752, CalendarSyncComposable(detailState, navController, appState, 2)),
    )

    // detail: reachable through both app link schemes. Both schemes share the detail route's path
    // and query shape, so one argument list serves both links and the in-app route.
    val detailDeepLinks = listOf(
      navDeepLink { uriPattern = "f1xmotogp://detail/{raceId}?raceType={raceType}&siblingIds={siblingIds}" },
      navDeepLink { uriPattern = "nextgp://detail/{raceId}?raceType={raceType}&siblingIds={siblingIds}" },
    )
    // raceId is the one detail argument that is not nullable; DetailRouteComposable reads it
    // with !!.
    val detailArguments = listOf(
      navArgument("raceId") { nullable = false },
      navArgument("raceType") { nullable = true },
      navArgument("siblingIds") { nullable = true },
    )
    navHost.composable(
      "detail/{raceId}?raceType={raceType}&siblingIds={siblingIds}",
      detailArguments,
      detailDeepLinks,
      enterTransition = enter(NavTransitionFactory(2)),
      popExitTransition = exit(NavTransitionFactory(3)),
      content = content(444096913, DetailRouteComposable(navController, appState, detailState, settingsState)),
    )

    // This link has no placeholders, matching a settings route that takes no arguments.
    navHost.composable(
      "settings",
      deepLinks = listOf(navDeepLink { uriPattern = "f1xmotogp://settings" }),
      enterTransition = enter(NavTransitionFactory(4)),
      popEnterTransition = enter(NavTransitionFactory(0)),
      popExitTransition = exit(NavTransitionFactory(1)),
      content = content(-258498926, SettingsComposable(navController, appState, settingsState, context, preferences)),
    )

    // settings_sport: raceType is required; RouteComposable renders nothing for this route when
    // raceType is missing.
    navHost.composable(
      "settings_sport?raceType={raceType}",
      listOf(navArgument("raceType") { nullable = false }),
      enterTransition = enter(NavTransitionFactory(2)),
      popEnterTransition = enter(NavTransitionFactory(0)),
      popExitTransition = exit(NavTransitionFactory(3)),
      content = content(-961094765, RouteComposable(navController, appState, 1)),
    )

    // paywall has no arguments and no deep link here, so no app link opens it.
    navHost.composable(
      "paywall",
      enterTransition = enter(NavTransitionFactory(4)),
      popExitTransition = exit(NavTransitionFactory(5)),
      content = content(-1663690604, PaywallComposable(0, navController)),
    )
  }

  /** A transition class as the transition lambda the graph takes. */
  @Suppress("UNCHECKED_CAST")
  private fun enter(transition: (Any?) -> Any?) =
    transition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?

  @Suppress("UNCHECKED_CAST")
  private fun exit(transition: (Any?) -> Any?) =
    transition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?

  /**
   * A route's content class as the composable body the graph takes. The runtime's lambda wrapper
   * takes any arity, so the cast is left unchecked (a checked cast to a function type tests the
   * lowest arity the wrapper implements).
   */
  private fun content(key: Int, block: Any): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    unchecked(composableLambdaInstance(key, true, block))

}

/** The app's routes on the NavHost of MainNavHost. */
fun NavGraphBuilder.mainNavGraph(
  cardPadding: Dp,
  context: Context,
  snackbarHostState: SnackbarHostState,
  raceDataSync: RaceDataSync,
  raceRepository: RaceRepository,
  preferencesStore: PreferencesStore,
  standingsWidgetLoader: StandingsWidgetLoader,
  userPreferences: UserPreferences,
  scope: CoroutineScope,
  navController: NavHostController,
  hasPremium: Boolean,
) = AppNavHostBuilder(
  cardPadding.value, context, snackbarHostState, raceDataSync, raceRepository, preferencesStore,
  standingsWidgetLoader, userPreferences, scope, navController, hasPremium,
).invoke(this)

/**
 * The runtime's composable lambda wrapper as a composable function type of any arity: a checked
 * cast to a function type tests the lowest arity the wrapper implements, so this one is unchecked.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> unchecked(value: Any): T = value as T
