/*
 * Refreshes race settings through the view model, either directly or by first moving onto the view
 * model's own scope. When a kind-1 instance runs, it starts a kind-0 instance with b0_2.z, using
 * the scope from o0_2.g and the qi.d_2.v dispatcher. The kind-0 body calls updateSettings only
 * under two conditions, checked below. Neither body suspends, so invoke runs invokeSuspend to the
 * end and returns d0_2.a.
 */
package app.calendar.ui2;

import af.d0_2;

import android.content.Context;

import androidx.lifecycle.o0_2;

import app.domain.RaceDomainModel;
import app.network.RefreshDone;
import app.network.RefreshState;

import ef.c_2;

import ff.a_2;

import gf.i_2;

import ji.b0_2;
import ji.m0_2;
import ji.y_2;

import app.race.notify.y0_2;

import app.callbacks.m_2;

import z9.g_2;

// Kind 0 updates the race when needed; kind 1 launches kind 0 on the view model's scope
public final class LoadSettingsCoroutine extends i_2 implements m_2 {
    public final int kind;
    public final Context context;
    public final ThemeViewModel viewModel;
    public final RaceDomainModel settings;
    public final y0_2 state;

    /**
     * Both constructors take the same values in a different order, and only that order decides the
     * kind; this one gives 0.
     */
    public LoadSettingsCoroutine(RaceDomainModel raceDomainModel, ThemeViewModel themeViewModel, Context context, y0_2 mutableState, c_2 continuation) {
        super(2, continuation);
        this.kind = 0;
        this.settings = raceDomainModel;
        this.viewModel = themeViewModel;
        this.context = context;
        this.state = mutableState;
    }

    /**
     * This parameter order gives kind 1.
     */
    public LoadSettingsCoroutine(ThemeViewModel themeViewModel, RaceDomainModel raceDomainModel, Context context, y0_2 mutableState, c_2 continuation) {
        super(2, continuation);
        this.kind = 1;
        this.viewModel = themeViewModel;
        this.settings = raceDomainModel;
        this.context = context;
        this.state = mutableState;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        switch (this.kind) {
            case 0:
                return new LoadSettingsCoroutine(this.settings, this.viewModel, this.context, this.state, continuation);
            default:
                return new LoadSettingsCoroutine(this.viewModel, this.settings, this.context, this.state, continuation);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ((LoadSettingsCoroutine) create((y_2) scope, (c_2) continuation)).invokeSuspend(d0_2.a);
        return d0_2.a;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ThemeViewModel themeViewModel = this.viewModel;
        switch (this.kind) {
            case 0: {
                a_2 suspended = a_2.COROUTINE_SUSPENDED;
                g_2.P(result);
                RaceDomainModel raceDomainModel = this.settings;
                // Both checks must pass: a race without a flagged step, or a state already
                // RefreshDone, skips the update. For example, Refreshing with a flagged step calls
                // updateSettings(context, settings, false).
                if (raceDomainModel.hasFlaggedStep()) {
                    if (!((RefreshState) this.state.getValue() instanceof RefreshDone)) {
                        themeViewModel.updateSettings(this.context, raceDomainModel, false);
                    }
                }
                return d0_2.a;
            }
            default: {
                a_2 suspended = a_2.COROUTINE_SUSPENDED;
                g_2.P(result);
                r6.a_2 scope = o0_2.g(themeViewModel);
                qi.e_2 scheduler = m0_2.a;
                qi.d_2 dispatcher = qi.d_2.v;
                // The launched instance uses the first constructor, so it runs kind 0, and starts
                // with a null continuation.
                b0_2.z(scope, dispatcher, null, new LoadSettingsCoroutine(this.settings, themeViewModel, this.context, this.state, null), 2);
                return d0_2.a;
            }
        }
    }
}
