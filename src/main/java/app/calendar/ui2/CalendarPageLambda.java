/*
 * Composes a pull-to-refresh container around the sessions content of one race. The refreshing
 * flag comes from the shared RefreshState holder. The refresh callback is a SwitchLambda15 over
 * the view model, context and settings, kept in the composer slot between passes. The remaining
 * constructor values go unchanged into PullRefreshSessionsContent, together with the same state
 * holder.
 */
package app.calendar.ui2;

import af.d0_2;

import android.content.Context;

import app.calendar.ui.SwitchLambda15;
import app.domain.RaceDomainModel;
import app.network.RefreshState;
import app.network.Refreshing;

import j1.t_2;

import kotlin.jvm.functions.Function0;

import app.race.notify.l;
import app.race.notify.r_2;
import app.race.notify.y0_2;

import app.callbacks.m_2;

import t6.y_2;

public final class CalendarPageLambda implements m_2 {
    public final Context context;
    public final float contentPadding;
    public final ThemeViewModel viewModel;
    public final y_2 controller;
    public final y0_2 extraState;
    public final RaceDomainModel settings;
    public final boolean contentEnabled;
    public final boolean contentHighlighted;
    /**
     * The same holder feeds both the refreshing flag here and the content lambda, so both read one
     * RefreshState.
     */
    public final y0_2 state;

    public CalendarPageLambda(ThemeViewModel themeViewModel, Context context, RaceDomainModel settings, y0_2 state, float contentPadding, boolean contentEnabled, y_2 controller, boolean contentHighlighted, y0_2 extraState) {
        this.viewModel = themeViewModel;
        this.context = context;
        this.settings = settings;
        this.state = state;
        this.contentPadding = contentPadding;
        this.contentEnabled = contentEnabled;
        this.controller = controller;
        this.contentHighlighted = contentHighlighted;
        this.extraState = extraState;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        l1.m_2 composer = (l1.m_2) composerObject;
        int changed = (Integer) changedObject;
        boolean shouldCompose = (changed & 3) != 2;
        r_2 composerImpl = (r_2) composer;
        if (composerImpl.O(changed & 1, shouldCompose)) {
            y0_2 state = this.state;
            // Only a Refreshing value turns the flag on; RefreshDone or any other RefreshState
            // gives false.
            boolean refreshing = (RefreshState) state.getValue() instanceof Refreshing;
            t_2 pullState = j1.m_2.d(composerImpl);
            z1.r_2 modifier = e2.g_2.c(androidx.compose.foundation.layout.b_2.c);
            ThemeViewModel themeViewModel = this.viewModel;
            boolean viewModelChanged = composerImpl.h(themeViewModel);
            Context context = this.context;
            // Bitwise | rather than || makes every h call run on each pass, so all three inputs
            // are checked even after one already reports a change.
            boolean contextChanged = viewModelChanged | composerImpl.h(context);
            RaceDomainModel settings = this.settings;
            boolean invalid = contextChanged | composerImpl.h(settings);
            // The refresh callback is remembered until one of its inputs changes
            Object onRefresh = composerImpl.L();
            // l.a marks an empty slot on the first pass. For example, a new settings instance
            // makes invalid true, and a fresh SwitchLambda15 with kind 15 replaces the stored
            // callback through j0.
            if (invalid || onRefresh == l.a) {
                onRefresh = new SwitchLambda15(themeViewModel, context, settings, 15);
                composerImpl.j0(onRefresh);
            }
            // Unlike the refresh callback, the content lambda is rebuilt on every pass from the
            // current field values.
            j1.m_2.b(refreshing, (Function0) onRefresh, modifier, pullState, null, null, t1.d_2.d(1931143567, new PullRefreshSessionsContent(settings, this.contentPadding, this.contentEnabled, this.controller, this.contentHighlighted, this.extraState, state), composerImpl), composerImpl, 1573248);
        } else {
            composerImpl.R();
        }
        return d0_2.a;
    }
}
