/*
 * Builds the content that NavHostContent passes on, handing three keyed lambdas, a color set and
 * scaffoldConfig to g1.i_2.b. The ten fields are only carried and split among ScaffoldBodyLambda,
 * ScopeAction and SnackbarHostContent. topPadding, showBottomBar and coroutineScope each reach two
 * of them, while navController, drawerState and the remaining fields reach one.
 */
package app.ui3;

import actions.ScopeAction;

import android.content.Context;

import app.compose.ea;
import app.compose.fa_2;
import app.compose.n1_2;
import app.compose.r1_2;

import app.race.notify.y0_2;

import app.prefs.PreferenceStore;
import app.prefs.UserPreferences;

import app.ui5.RaceComposablesKt;

public final class ScaffoldContent implements pf.m_2 {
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

    public ScaffoldContent(r1_2 scaffoldConfig, y0_2 navController, float topPadding, boolean showBottomBar,
            ji.y_2 coroutineScope, n1_2 drawerState, Context context, y0_2 sheetState, UserPreferences uiState,
            PreferenceStore settingsState) {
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
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        l1.m_2 composer = (l1.m_2) obj;
        int changed = (Integer) obj2;
        // (changed & 3) == 2 means nothing changed, so the composer may skip this group
        boolean shouldRender = (changed & 3) != 2;
        int forceFlag = changed & 1;
        l1.r_2 composerImpl = (l1.r_2) composer;
        if (composerImpl.O(forceFlag, shouldRender)) {
            float f = fa_2.a;
            // fa_2.a receives the dimmed text color in the first two positions and the accent
            // color in the next two, each read from RaceComposablesKt with this composer, plus 48.
            ea drawerColors = fa_2.a(RaceComposablesKt.getDimmedTextColor(composerImpl),
                    RaceComposablesKt.getDimmedTextColor(composerImpl), RaceComposablesKt.getAccentColor(composerImpl),
                    RaceComposablesKt.getAccentColor(composerImpl), composerImpl, 48);
            // ScopeAction is built with selector 5, coroutineScope and drawerState. The second
            // argument to g1.i_2.b is null, and 0.0F and another null follow the
            // SnackbarHostContent lambda before the colors and scaffoldConfig.
            g1.i_2.b(t1.d_2.d(-1281064366, new ScaffoldBodyLambda(navController, topPadding, showBottomBar), composerImpl),
                    null, t1.d_2.d(-1743589804, new ScopeAction(5, coroutineScope, drawerState), composerImpl),
                    t1.d_2.d(-2078814211, new SnackbarHostContent(context, showBottomBar, sheetState, topPadding,
                            uiState, coroutineScope, settingsState), composerImpl),
                    0.0F, null, drawerColors, scaffoldConfig, composerImpl, 3462, 50);
        } else {
            // On a call that does not run, nothing is built, including the color set, and
            // composerImpl.R is called.
            composerImpl.R();
        }
        return af.d0_2.a;
    }
}
