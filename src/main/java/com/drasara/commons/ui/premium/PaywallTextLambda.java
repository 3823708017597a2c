/*
 * Sends a two-argument invoke to one of two calls, chosen by the constructor. The String
 * constructor gives variant 0 and the Function0 constructor gives variant 1. Variant 0 passes the
 * incoming Integer to PaywallKt.paywallProBadgeRecompose and returns its result. Variant 1
 * replaces the Integer with s.K(changedFlags | 1), calls k0_2.a with enabled and the Function0,
 * and returns d0_2.a.
 */
package com.drasara.commons.ui.premium;

import af.d0_2;

import d8.k0_2;

import kotlin.jvm.functions.Function0;

import app.race.notify.s;

/** Recomposition lambda shared by two composables; {@code variant} selects which one runs. */
public final class PaywallTextLambda implements pf.m_2 {
    public final int variant;
    /**
     * payload holds a String in variant 0 and a Function0 in variant 1. Only the branch that
     * matches the constructor casts it correctly.
     */
    public final Object payload;
    public final boolean enabled;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Unlike the other constructor, this one takes the two int flags before the String and the
     * boolean.
     */
    public PaywallTextLambda(int changedFlags, int defaultFlags, String payload, boolean enabled) {
        variant = 0;
        this.payload = payload;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (variant) {
            case 0:
                {
                    String text = (String) this.payload;
                    l1.m_2 composer = (l1.m_2) p1;
                    int intValue = (Integer) p2;
                    return PaywallKt.paywallProBadgeRecompose(text, enabled, changedFlags, defaultFlags, composer,
                            intValue);
                }
            default:
                {
                    Function0 onBack = (Function0) this.payload;
                    l1.m_2 composer = (l1.m_2) p1;
                    ((Integer) p2).getClass();
                    // Worked value: changedFlags 2 becomes 3 before s.K. defaultFlags goes to
                    // k0_2.a unchanged.
                    int changed = s.K(changedFlags | 1);
                    k0_2.a(enabled, onBack, composer, changed, defaultFlags);
                    return d0_2.a;
                }
        }
    }

    public PaywallTextLambda(boolean enabled, Function0 onBack, int changedFlags, int defaultFlags) {
        variant = 1;
        this.enabled = enabled;
        this.payload = onBack;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
