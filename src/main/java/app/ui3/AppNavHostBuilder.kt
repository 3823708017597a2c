package app.ui3

import android.content.Context
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.play_billing.a_2
import app.prefs.PreferenceStore
import app.prefs.RaceDataSync
import app.prefs.RaceRepository
import app.prefs.StandingsWidgetLoader
import app.prefs.UserPreferences
import settings.SettingsComposable
import app.calendar.ui.SwitchFunction

/** Registers every destination of the app's navigation graph. */
class AppNavHostBuilder(
  val drawerWidth: Float,
  val context: Context,
  val appState: g1.x7_2,
  val settingsState: RaceDataSync,
  val detailState: RaceRepository,
  val homeViewModel: PreferenceStore,
  val raceState: StandingsWidgetLoader,
  val drawerState: UserPreferences,
  val preferences: ji.y_2,
  val navController: t6.y_2,
  val enableAnimations: Boolean,
) : (t6.w_2) -> Unit {
  /**
   * Each route's placeholders must match the names given to t6.f_2 in its argument list, so
   * renaming one means renaming both.
   */
  override fun invoke(navHost: t6.w_2) {
    a4_2.o(
      navHost, "onboarding", null, null, null, null, null,
      t1.c_2(RouteComposable(navController, appState, 0), true, -1920398568),
      254,
    )
    a4_2.o(
      navHost, "drawer", null, null, null, null, null,
      t1.c_2(
        DrawerRouteComposable(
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
        true,
        1849288591,
      ),
      254,
    )

    // calendarSync: both arguments are nullable
    val calendarRaceId = l1.v1_2(26).t as a_2
    // The flag is set before t6.g_2 reads it; setting it afterwards would leave the built argument
    // unchanged.
    calendarRaceId.a = true
    val calendarRaceIdArgument = t6.f_2("raceId", t6.g_2(calendarRaceId.a))
    val calendarRaceType = l1.v1_2(26).t as a_2
    calendarRaceType.a = true
    val calendarRaceTypeArgument = t6.f_2("raceType", t6.g_2(calendarRaceType.a))
    val calendarArguments = listOf(calendarRaceIdArgument, calendarRaceTypeArgument)
    a4_2.o(
      navHost,
      "calendarSync?raceId={raceId}&raceType={raceType}",
      calendarArguments,
      null,
      NavTransitionFactory(6),
      null,
      NavTransitionFactory(7),
      t1.c_2(CalendarSyncComposable(detailState, navController, appState, 2), true, 1146692752),
      180,
    )

    // detail: reachable through both app link schemes
    val appDetailLinkBuilder = mi.w0_2(16)
    // Both schemes share the detail route's path and query shape, so one argument list serves both
    // links and the in-app route.
    appDetailLinkBuilder.u = "f1xmotogp://detail/{raceId}?raceType={raceType}&siblingIds={siblingIds}"
    val appDetailLink = appDetailLinkBuilder.t as eg.y_2
    val appDetailUri = appDetailLinkBuilder.u as String?
    if (appDetailUri == null) {
      // Reached only if u reads back null after the assignment; registration then stops before any
      // destination below is added.
      throw IllegalStateException("The NavDeepLink must have an uri, action, and/or mimeType.")
    }
    appDetailLink.u = appDetailUri
    val appDetailDeepLink = t6.s(appDetailLink.u)
    val nextDetailLinkBuilder = mi.w0_2(16)
    nextDetailLinkBuilder.u = "nextgp://detail/{raceId}?raceType={raceType}&siblingIds={siblingIds}"
    val nextDetailLink = nextDetailLinkBuilder.t as eg.y_2
    val nextDetailUri = nextDetailLinkBuilder.u as String?
    if (nextDetailUri == null) {
      throw IllegalStateException("The NavDeepLink must have an uri, action, and/or mimeType.")
    }
    nextDetailLink.u = nextDetailUri
    val detailDeepLinks = listOf(appDetailDeepLink, t6.s(nextDetailLink.u))
    // raceId is the one detail argument whose flag is read without being set here;
    // DetailRouteComposable reads it with !!.
    val detailRaceIdArgument = t6.f_2("raceId", t6.g_2((l1.v1_2(26).t as a_2).a))
    val detailRaceType = l1.v1_2(26).t as a_2
    detailRaceType.a = true
    val detailRaceTypeArgument = t6.f_2("raceType", t6.g_2(detailRaceType.a))
    val detailSiblingIds = l1.v1_2(26).t as a_2
    detailSiblingIds.a = true
    val detailSiblingIdsArgument = t6.f_2("siblingIds", t6.g_2(detailSiblingIds.a))
    val detailArguments = listOf(detailRaceIdArgument, detailRaceTypeArgument, detailSiblingIdsArgument)
    a4_2.o(
      navHost,
      "detail/{raceId}?raceType={raceType}&siblingIds={siblingIds}",
      detailArguments,
      detailDeepLinks,
      SwitchFunction(27),
      null,
      SwitchFunction(28),
      t1.c_2(DetailRouteComposable(navController, appState, detailState, settingsState), true, 444096913),
      176,
    )

    // This link has no placeholders, matching a settings route that takes no arguments.
    val settingsLinkBuilder = mi.w0_2(16)
    settingsLinkBuilder.u = "f1xmotogp://settings"
    val settingsLink = settingsLinkBuilder.t as eg.y_2
    val settingsUri = settingsLinkBuilder.u as String?
    if (settingsUri == null) {
      throw IllegalStateException("The NavDeepLink must have an uri, action, and/or mimeType.")
    }
    settingsLink.u = settingsUri
    val settingsDeepLinks = listOf(t6.s(settingsLink.u))
    a4_2.o(
      navHost,
      "settings",
      null,
      settingsDeepLinks,
      SwitchFunction(29),
      NavTransitionFactory(0),
      NavTransitionFactory(1),
      t1.c_2(SettingsComposable(navController, appState, settingsState, context, preferences), true, -258498926),
      146,
    )

    // settings_sport: raceType is required
    val sportRaceType = l1.v1_2(26).t as a_2
    // Set to false: RouteComposable renders nothing for this route when raceType is missing.
    sportRaceType.a = false
    val sportArguments = listOf(t6.f_2("raceType", t6.g_2(sportRaceType.a)))
    a4_2.o(
      navHost,
      "settings_sport?raceType={raceType}",
      sportArguments,
      null,
      NavTransitionFactory(2),
      NavTransitionFactory(0),
      NavTransitionFactory(3),
      t1.c_2(RouteComposable(navController, appState, 1), true, -961094765),
      148,
    )

    // paywall has no arguments and no deep link here, so no app link opens it.
    a4_2.o(
      navHost,
      "paywall",
      null,
      null,
      NavTransitionFactory(4),
      null,
      NavTransitionFactory(5),
      t1.c_2(PaywallComposable(0, navController), true, -1663690604),
      182,
    )
  }
}
