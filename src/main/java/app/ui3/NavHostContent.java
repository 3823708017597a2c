/*
 * Composes an outer layout by handing a modifier, a color and four keyed lambdas to n6_2.a. The
 * sixteen fields are only carried. The first ten go to ScaffoldContent, navigator goes to
 * DrawerBodyLambda, and topBarState goes to TopBarSlot. navigator, onSettingsClick and the three
 * repositories go to ScreenLambda. Each invoke casts its arguments to l1.m_2 and an Integer, and
 * builds all of this only when composerImpl.O approves.
 */
package app.ui3;

import android.content.Context;

import app.compose.n1_2;
import app.compose.n6_2;
import app.compose.q1_2;
import app.compose.r1_2;
import app.compose.x7_2;

import app.race.notify.y0_2;

import app.prefs.PreferenceStore;
import app.prefs.RaceDataSync;
import app.prefs.RaceRepository;
import app.prefs.StandingsWidgetLoader;
import app.prefs.UserPreferences;

import app.ui5.RaceComposablesKt;

public final class NavHostContent implements pf.m_2 {
    /**
     * Used twice: its field e shapes the modifier passed first to n6_2.a, and the whole value is
     * forwarded to ScaffoldContent.
     */
    public final r1_2 scaffoldConfig;
    public final y0_2 navController;
    public final float topPadding;
    public final boolean showBottomBar;
    public final ji.y_2 coroutineScope;
    public final n1_2 drawerState;
    public final Context context;
    public final y0_2 sheetState;
    public final UserPreferences uiState;
    public final PreferenceStore settingsState;
    public final t6.y_2 navigator;
    public final x7_2 topBarState;
    public final t6.y_2 onSettingsClick;
    public final RaceRepository repository;
    public final RaceDataSync standingRepository;
    public final StandingsWidgetLoader scheduleRepository;

    public NavHostContent(r1_2 scaffoldConfig, y0_2 navController, float topPadding, boolean showBottomBar,
            ji.y_2 coroutineScope, n1_2 drawerState, Context context, y0_2 sheetState, UserPreferences uiState,
            PreferenceStore settingsState, t6.y_2 navigator, x7_2 topBarState, t6.y_2 onSettingsClick,
            RaceRepository repository, RaceDataSync standingRepository, StandingsWidgetLoader scheduleRepository) {
        this.scaffoldConfig = scaffoldConfig;
        this.navController = navController;
        this.topPadding = topPadding;
        this.showBottomBar = showBottomBar;
        this.coroutineScope = coroutineScope;
        this.drawerState = drawerState;
        this.context = context;
        this.sheetState = sheetState;
        this.uiState = uiState;
        this.settingsState = settingsState;
        this.navigator = navigator;
        this.topBarState = topBarState;
        this.onSettingsClick = onSettingsClick;
        this.repository = repository;
        this.standingRepository = standingRepository;
        this.scheduleRepository = scheduleRepository;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        l1.m_2 composer = (l1.m_2) obj;
        // obj2 is unboxed here, so it must be a non-null Integer.
        int changed = (Integer) obj2;
        // (changed & 3) == 2 means nothing changed, so the composer may skip this group
        boolean shouldRender = (changed & 3) != 2;
        int forceFlag = changed & 1;
        l1.r_2 composerImpl = (l1.r_2) composer;
        // Example: changed = 0 gives shouldRender true and forceFlag 0; changed = 2 gives
        // shouldRender false, and composerImpl.O decides with those values.
        if (composerImpl.O(forceFlag, shouldRender)) {
            r1_2 scaffoldConfig = this.scaffoldConfig;
            q1_2 measurePolicy = scaffoldConfig.e;
            z1.r_2 modifier = t2.f_2.a(z1.o_2.a, measurePolicy, null);
            // Read once per executed call and passed to n6_2.a after the null and 0 arguments.
            long dimmedTextColor = RaceComposablesKt.getDimmedTextColor(composerImpl);
            // Each lambda goes through t1.d_2.d with its own fixed integer key and composerImpl.
            // TopBarSlot is built with the three-argument constructor, which stores kind 0, so it
            // takes its first branch. ScreenLambda receives 0 as its last argument.
            n6_2.a(modifier,
                    t1.d_2.d(-906018162, new ScaffoldContent(scaffoldConfig, navController, topPadding, showBottomBar,
                            coroutineScope, drawerState, context, sheetState, uiState, settingsState), composerImpl),
                    t1.d_2.d(100663085, new DrawerBodyLambda(navigator), composerImpl),
                    t1.d_2.d(1107344332, new TopBarSlot(topBarState, 0, (byte) 0), composerImpl), null, 0,
                    dimmedTextColor, 0L, null,
                    t1.d_2.d(1717555363, new ScreenLambda(navigator, onSettingsClick, repository, standingRepository,
                            scheduleRepository, 0), composerImpl),
                    composerImpl, 805309872, 432);
        } else {
            // When composerImpl.O returns false, none of the four lambdas is created and
            // composerImpl.R is called instead.
            composerImpl.R();
        }
        return af.d0_2.a;
    }
}
