/*
 * Routes a two-argument invoke to one of two calls, chosen by the constructor. The title and
 * description constructor sets variant 0 and the RaceStepDomainModel constructor sets variant 1.
 * first and second hold two Strings in variant 0, or a step and an r_2 modifier in variant 1.
 * Variant 0 forwards the incoming Integer to PaywallKt.paywallTitleRecompose. Variant 1 replaces
 * that Integer with s.K(changedFlags | 1) before calling RaceComposablesKt.stepRow.
 */
package com.drasara.commons.ui.premium;

import af.d0_2;

import app.ui5.RaceComposablesKt;

import app.domain.RaceStepDomainModel;

import app.race.notify.s;

import z1.r_2;

/** Recomposition lambda shared by two composables; {@code variant} selects which one runs. */
public final class PaywallRowLambda implements pf.m_2 {
    public final int variant;
    public final Object first;
    /**
     * enabled, changedFlags and defaultFlags are typed fields shared by both variants. Only first
     * and second change type between them.
     */
    public final boolean enabled;
    public final Object second;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Although this constructor is declared first, it produces variant 1, and invoke casts first
     * to RaceStepDomainModel and second to r_2.
     */
    public PaywallRowLambda(RaceStepDomainModel step, boolean enabled, r_2 modifier, int changedFlags,
            int defaultFlags) {
        variant = 1;
        this.first = step;
        this.enabled = enabled;
        this.second = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (variant) {
            case 0:
                {
                    String title = (String) this.first;
                    String description = (String) this.second;
                    l1.m_2 composer = (l1.m_2) p1;
                    int intValue = (Integer) p2;
                    // The result of paywallTitleRecompose is returned as is. The other branch
                    // always returns d0_2.a.
                    return PaywallKt.paywallTitleRecompose(title, description, enabled, changedFlags, defaultFlags,
                            composer, intValue);
                }
            default:
                {
                    RaceStepDomainModel step = (RaceStepDomainModel) this.first;
                    r_2 modifier = (r_2) this.second;
                    l1.m_2 composer = (l1.m_2) p1;
                    ((Integer) p2).getClass();
                    // Worked value: changedFlags 6 becomes 7 before s.K. defaultFlags goes to
                    // stepRow unchanged.
                    int changed = s.K(changedFlags | 1);
                    RaceComposablesKt.stepRow(step, enabled, modifier, composer, changed, defaultFlags);
                    return d0_2.a;
                }
        }
    }

    public PaywallRowLambda(String title, String description, boolean enabled, int changedFlags, int defaultFlags) {
        variant = 0;
        this.first = title;
        this.second = description;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
