/*
 * Decides, when invoked, whether to hand the step to onReady or to fall back. onReady receives
 * state only if skipRefresh is false, state.hasSummary is true, data and its entries are non-null,
 * entries is non-empty and onReady is non-null. Otherwise, if showError is true, a SwitchTask
 * built from host, item, tag and 12 is passed to HomeScreens.runIfResumed.
 */
package app.ui5;

import app.calendar.ui.SwitchTask;
import app.domain.RaceDomainModel;
import app.domain.RaceStepDomainModel;
import app.domain.StepSummary;
import app.ui3.HomeScreens;

import java.util.Collection;

import kotlin.jvm.functions.Function0;

public final class ReloadAction implements Function0 {
    public final boolean skipRefresh;
    public final RaceStepDomainModel state;
    public final StepSummary data;
    public final pf.j_2 onReady;
    public final boolean showError;
    public final t6.y_2 host;
    public final RaceDomainModel item;
    public final String tag;

    public ReloadAction(boolean skipRefresh, RaceStepDomainModel state, StepSummary data, pf.j_2 onReady, boolean showError, t6.y_2 host, RaceDomainModel item, String tag) {
        this.skipRefresh = skipRefresh;
        this.state = state;
        this.data = data;
        this.onReady = onReady;
        this.showError = showError;
        this.host = host;
        this.item = item;
        this.tag = tag;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        RaceStepDomainModel state;
        StepSummary data;
        Collection entries;
        pf.j_2 onReady;
        // The checks run left to right and stop at the first one that fails, assigning state,
        // data, entries and onReady as they go, so entries is never read when data is null; with
        // three entries and every other check passing, only onReady runs.
        if (this.skipRefresh || !(state = this.state).hasSummary || (data = this.data) == null || (entries = data.entries) == null || entries.isEmpty() || (onReady = this.onReady) == null) {
            // When any check fails and showError is false, invoke does nothing and returns.
            if (this.showError) {
                t6.y_2 host = this.host;
                RaceDomainModel raceDomainModel = this.item;
                String tag = this.tag;
                HomeScreens.runIfResumed(host, new SwitchTask(host, raceDomainModel, tag, 12));
            }
        } else {
            onReady.invoke(state);
        }
        return af.d0_2.a;
    }
}
