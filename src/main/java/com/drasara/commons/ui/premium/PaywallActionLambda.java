/*
 * Wraps one of two click actions as a Function0, and the constructor used decides which one runs.
 * The seven-argument Context constructor sets variant 1, and the PaywallConfig constructor sets
 * variant 0. Both constructors fill the same untyped fields second to fifth with different kinds
 * of value. invoke casts those fields back to the types its branch expects, so the constructor and
 * the branch must agree.
 */
package com.drasara.commons.ui.premium;

import af.d0_2;

import android.app.Activity;
import android.content.Context;

import app.ui5.RaceComposablesKt;

import configure.SelectionStore;
import configure.SelectionUpdateTask;

import java.util.List;

import ji.b0_2;
import ji.y_2;

import kotlin.jvm.functions.Function0;

import app.race.notify.y0_2;

/** Click action shared by two call sites; {@code variant} selects the body. */
public final class PaywallActionLambda implements Function0 {
    /**
     * Fixed at construction, 0 for the PaywallConfig constructor and 1 for the Context one. It is
     * never reassigned, so each instance always takes the same branch.
     */
    public final int variant;
    public final y_2 scope;
    public final y0_2 firstState;
    /**
     * second, third, fourth and fifth hold a PaywallConfig, Activity, String and Function0 in
     * variant 0, but a y0_2, k9.b_2, y0_2 and y0_2 in variant 1. A wrong pairing fails with
     * ClassCastException in invoke.
     */
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Context context;

    public PaywallActionLambda(Context context, y_2 scope, k9.b_2 widgetId, y0_2 firstState, y0_2 second,
            y0_2 fourth, y0_2 fifth) {
        variant = 1;
        this.scope = scope;
        this.firstState = firstState;
        this.second = second;
        third = widgetId;
        this.fourth = fourth;
        this.fifth = fifth;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    PaywallConfig config = (PaywallConfig) this.second;
                    Activity activity = (Activity) third;
                    String text = (String) this.fourth;
                    Function0 callback = (Function0) fifth;
                    // Variant 0 adds no logic of its own and returns whatever
                    // PaywallKt.onRestoreClick returns.
                    return PaywallKt.onRestoreClick(config, scope, this.firstState, activity, context, text, callback);
                }
            default:
                {
                    y0_2 secondState = (y0_2) this.second;
                    k9.b_2 widgetId = (k9.b_2) third;
                    y0_2 thirdState = (y0_2) this.fourth;
                    y0_2 fourthState = (y0_2) fifth;
                    y0_2 firstState = this.firstState;
                    // Save and refresh only when both lists are valid
                    if (RaceComposablesKt.hasItems((List) firstState.getValue())
                            && RaceComposablesKt.hasItems((List) secondState.getValue())) {
                        // The save happens only when both lists pass hasItems. If either list
                        // fails, nothing is saved, no task is created, and the method still
                        // returns d0_2.a.
                        SelectionStore.save(widgetId, firstState, secondState, thirdState, fourthState);
                        // The task is built after the save, so when b0_2.z receives it together
                        // with scope, the save call has already returned.
                        SelectionUpdateTask updateTask = new SelectionUpdateTask(widgetId, context, null, 0);
                        b0_2.z(scope, null, null, updateTask, 3);
                    }
                    return d0_2.a;
                }
        }
    }

    public PaywallActionLambda(PaywallConfig config, y_2 scope, y0_2 firstState, Activity activity, Context context,
            String text, Function0 callback) {
        variant = 0;
        this.second = config;
        this.scope = scope;
        this.firstState = firstState;
        third = activity;
        this.context = context;
        this.fourth = text;
        fifth = callback;
    }
}
