package app.ui3

import android.content.Context
import android.graphics.drawable.Drawable
import app.calendar.ui.ResumableBlock
import app.prefs.PreferenceStore
import app.prefs.RaceDataSync
import app.prefs.RaceRepository
import app.prefs.StandingsWidgetLoader
import app.prefs.UserPreferences
import com.google.android.gms.internal.measurement.h4_2
import com.drasara.commons.ui.AppDrawer
import com.drasara.commons.ui.AppDrawerConfig
import com.drasara.commons.ui.ChangelogManager
import com.drasara.commons.ui.DrawerMenuLambda
import com.drasara.nextgp_f1motogp.R
import app.compose.e6_2
import app.compose.fa_2
import app.compose.ia_2
import app.compose.k5_2
import app.compose.l2_2
import app.compose.o1_2
import app.compose.r1_2
import app.compose.x7_2
import kotlin.jvm.functions.Function0
import app.race.notify.y0_2
import v.h1_2

/**
 * Content for one navigation entry. It wraps an inner navigation host in a drawer and returns
 * af.d0_2.a. The fourth argument is never read.
 */
class MainNavContent(
    val horizontalPadding: Float,
    val context: Context,
    val snackbarController: x7_2,
    val syncManager: RaceDataSync,
    val calendarRepositoryFactory: RaceRepository,
    val eventSourceFactory: PreferenceStore,
    val standingsLoader: StandingsWidgetLoader,
    val preferences: UserPreferences,
    val scope: ji.y_2,
    val navController: t6.y_2,
    val premium: Boolean
) : pf.o_2<Any?, Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?): Any? {
        // These casts throw ClassCastException if the caller passes arguments in another order or
        // of other types.
        val animatedScope = arg1 as v.l
        val entry = arg2 as t6.i_2
        val composer = arg3 as l1.m_2

        val innerNavController = h4_2.E(emptyArray<t6.e0_2>(), composer)
        val defaultDrawerWidth = fa_2.a
        val localDrawerDefaults = g1.i_2.a
        val drawerInputs = emptyArray<Any?>()
        val drawerStateSaver = ia_2.d
        val composerImpl = composer as l1.r_2
        // Using `or` instead of `||` makes all three checks run on every pass, even after one has
        // returned true.
        val drawerInputsChanged = composerImpl.c(-3.4028235E38f) or composerImpl.c(0.0f) or composerImpl.c(0.0f)
        var initDrawerState = composerImpl.L()
        val empty = l1.l.a
        // The value is rebuilt when an input has changed or the slot still holds the `empty`
        // sentinel. It is then stored with j0 so later passes reuse it.
        if (drawerInputsChanged || initDrawerState === empty) {
            initDrawerState = ResumableBlock(25)
            composerImpl.j0(initDrawerState)
        }
        val anchoredState = w1.l.d(drawerInputs, drawerStateSaver, initDrawerState as Function0<Any?>, composerImpl, 0) as ia_2

        var confirmChangeValue = composerImpl.L()
        // This only checks for the sentinel, so the value is created once and kept for every later
        // pass.
        if (confirmChangeValue === empty) {
            confirmChangeValue = l2_2(9)
            composerImpl.j0(confirmChangeValue)
        }
        val confirmStateChange = confirmChangeValue as Function0<Any?>
        val animationSpec = e6_2.x(k1.d0_2.DefaultEffects, composer)
        val decaySpec = h1_2.a(composer)
        // All five checks run on every pass, because `or` does not short-circuit.
        val drawerStateChanged = composerImpl.f(anchoredState) or
                composerImpl.f(confirmStateChange) or
                composerImpl.f(animationSpec) or
                composerImpl.f(decaySpec) or
                composerImpl.g(false)
        var drawerStateValue = composerImpl.L()
        if (drawerStateChanged || drawerStateValue === empty) {
            drawerStateValue = r1_2(anchoredState, animationSpec, decaySpec, confirmStateChange)
            composerImpl.j0(drawerStateValue)
        }
        val drawerState = drawerStateValue as r1_2

        val closedValue = o1_2.Closed
        val appDrawerState = k5_2.f(composer)
        val scope = this.scope
        // The listener is rebuilt whenever scope or drawerState changes, so it never holds an
        // outdated pair.
        val listenerChanged = composerImpl.h(scope) or composerImpl.f(drawerState)
        var listener = composerImpl.L()
        if (listenerChanged || listener === empty) {
            listener = AnalyticsDestinationListener(scope, drawerState)
            composerImpl.j0(listener)
        }
        // This call runs on every invocation, not only when the listener is new.
        innerNavController.a(listener as t6.l)

        val backStackFlow = innerNavController.b.z
        val backStackState = l1.s.m(mi.n0_2(backStackFlow), null, null, composerImpl, 48, 2)
        val currentEntry = backStackState.value as t6.i_2?
        var tab: Tab? = null
        // The route is null when there is no current entry or the entry has no destination.
        val currentRoute = currentEntry?.u?.let { it.u.e as String? }

        val routeChanged = composerImpl.f(currentRoute)
        var routeValue = composerImpl.L()
        // This reads backStackState.value again rather than reusing currentEntry.
        if (routeChanged || routeValue === empty) {
            val latestEntry = backStackState.value as t6.i_2?
            val latestRoute = latestEntry?.u?.let { it.u.e as String? }
            routeValue = l1.s.A(latestRoute)
            composerImpl.j0(routeValue)
        }
        val routeState = routeValue as y0_2<String?>

        val tabInputs = emptyArray<Any?>()
        var initTab = composerImpl.L()
        // The tab state is created only once, so a selection survives later passes.
        if (initTab === empty) {
            initTab = ResumableBlock(20)
            composerImpl.j0(initTab)
        }
        val selectedTab = w1.l.c(tabInputs, initTab as Function0<Any?>, composerImpl, 48) as y0_2<Any?>

        // Selects the tab that matches the current route.
        if (routeState.value != null && routeState.value != "null") {
            // Both null and the text "null" skip this block and leave selectedTab as it was.
            val route = routeState.value
            if (route == "list") {
                tab = ListTab
            } else if (route == "calendar") {
                tab = CalendarTab
            } else if (route == "weekend") {
                tab = WeekendTab
            } else if (route == "standing") {
                tab = StandingTab
            }
            // An unknown route leaves tab null, so selectedTab keeps its previous key.
            if (tab != null) {
                selectedTab.value = tab.key
            }
        }

        val appName = d8.k0_2.S(composerImpl, R.string.app_name)
        val appNameShort = d8.k0_2.S(composerImpl, R.string.app_name_short)
        var iconValue = composerImpl.L()
        val context = this.context
        // The icon is looked up once and stored. getApplicationIcon throws NameNotFoundException
        // for an unknown package name.
        if (iconValue === empty) {
            iconValue = context.packageManager.getApplicationIcon(context.packageName)
            composerImpl.j0(iconValue)
        }
        val drawable = iconValue as Drawable?
        val releases = ChangelogManager.parseReleases(context, R.xml.changelog)
        var changelogValue = composerImpl.L()
        if (changelogValue === empty) {
            changelogValue = ResumableBlock(21)
            composerImpl.j0(changelogValue)
        }
        val changelogAction = changelogValue as Function0<Any?>
        val premium = this.premium
        // `drawable!!` throws NullPointerException if the stored icon is null.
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

        val settingsTitle = d8.k0_2.S(composerImpl, R.string.settings_title)
        val calendarSyncTitle = d8.k0_2.S(composerImpl, R.string.calendar_sync_title)
        val navController = this.navController
        val navChanged = composerImpl.h(navController)
        var drawerActionValue = composerImpl.L()
        // The action is rebuilt only when navController changes.
        if (navChanged || drawerActionValue === empty) {
            drawerActionValue = NavControllerAction(navController, 1)
            composerImpl.j0(drawerActionValue)
        }

        AppDrawer(
            appDrawerState,
            config,
            drawerActionValue as Function0<Any?>,
            t1.d_2.d(
                1286613981,
                DrawerMenuLambda(navController, settingsTitle, calendarSyncTitle, 3),
                composerImpl
            ),
            t1.d_2.d(
                1222767826,
                MainDrawerContent(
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
                ),
                composerImpl
            ),
            composerImpl,
            (AppDrawerConfig.`$stable` shl 3) or 0x6c00,
            0
        )
        return af.d0_2.a
    }
}
