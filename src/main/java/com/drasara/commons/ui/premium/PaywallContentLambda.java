/*
 * Routes a two-argument invoke to one of two calls, picked by the constructor used: the
 * PaywallConfig constructor sets variant 0 and the other sets variant 1. Variant 0 forwards every
 * capture and the incoming Integer to PaywallKt.paywallCardRecompose and returns its result.
 * Variant 1 ignores the Integer's value, passes s.K(flags | 1) to o_2.c, and returns d0_2.a.
 */
package com.drasara.commons.ui.premium;

import af.d0_2;

import app.work.o_2;
import app.work.q0_2;

import kotlin.jvm.functions.Function0;

import app.race.notify.s;

import t1.c_2;

import z1.r_2;

/** Recomposition lambda shared by two composables; {@code variant} selects which one runs. */
public final class PaywallContentLambda implements pf.m_2 {
    public final int variant;
    public final Object config;
    public final Object onDismiss;
    /**
     * state holds an r_2 in variant 0 and a c_2 in variant 1, and onDismiss holds a Function0 or a
     * q0_2 respectively. invoke casts each field according to variant.
     */
    public final Object state;
    public final int intArg;
    public final int flags;

    public PaywallContentLambda(PaywallConfig config, Function0 onDismiss, r_2 state, int intArg, int flags) {
        variant = 0;
        this.config = config;
        this.onDismiss = onDismiss;
        this.state = state;
        this.intArg = intArg;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (variant) {
            case 0:
                {
                    PaywallConfig config = (PaywallConfig) this.config;
                    Function0 onDismiss = (Function0) this.onDismiss;
                    r_2 state = (r_2) this.state;
                    l1.m_2 composer = (l1.m_2) p1;
                    int intValue = (Integer) p2;
                    // Here the Integer from the caller is passed through unchanged, unlike in
                    // variant 1.
                    return PaywallKt.paywallCardRecompose(config, onDismiss, state, intArg, flags, composer, intValue);
                }
            default:
                {
                    q0_2 onDismiss = (q0_2) this.onDismiss;
                    c_2 state = (c_2) this.state;
                    l1.m_2 composer = (l1.m_2) p1;
                    ((Integer) p2).getClass();
                    // Bit 0 is set before the call to s.K: flags 4 becomes 5, and flags 5 stays 5.
                    int changed = s.K(flags | 1);
                    o_2.c(this.config, intArg, onDismiss, state, composer, changed);
                    return d0_2.a;
                }
        }
    }

    public PaywallContentLambda(Object config, int intArg, q0_2 onDismiss, c_2 state, int flags) {
        variant = 1;
        this.config = config;
        this.intArg = intArg;
        this.onDismiss = onDismiss;
        this.state = state;
        this.flags = flags;
    }
}
