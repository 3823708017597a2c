/*
 * Sends a two-argument invoke to one of three screens that share a single t6.m_2 capture. The
 * one-argument constructor fixes variant 0; the three-argument one takes the variant from its last
 * argument. Variant 0 passes the incoming Integer to PaywallKt.paywallSection, while the other
 * branches pass s.K(1) instead.
 */
package com.drasara.commons.ui.premium;

import af.d0_2;

import app.ui3.HomeScreens;

import app.race.notify.s;

import settings.SettingsContent;

/** Recomposition lambda for screens that take only a navigation controller. */
public final class PaywallSectionLambda implements pf.m_2 {
    /**
     * Only 0 and 1 have their own branch. Any other value falls through to SettingsContent.show.
     */
    public final int variant;
    public final t6.m_2 content;

    public PaywallSectionLambda(t6.m_2 content) {
        variant = 0;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 and p2 are cast before the switch, so a wrong argument type fails in every variant,
        // not only in the branch that uses it.
        int variant = this.variant;
        l1.m_2 composer = (l1.m_2) p1;
        Integer integer = (Integer) p2;
        switch (variant) {
            case 0:
                {
                    int intValue = integer;
                    // Unboxing the Integer here throws NullPointerException if p2 is null.
                    return PaywallKt.paywallSection(content, composer, intValue);
                }
            case 1:
                {
                    // The value is not used; getClass only makes a null p2 fail here, before
                    // s.K(1) is passed on.
                    integer.getClass();
                    int changed = s.K(1);
                    HomeScreens.showMainContent(content, composer, changed);
                    return d0_2.a;
                }
            default:
                {
                    integer.getClass();
                    int changed = s.K(1);
                    SettingsContent.show(content, composer, changed);
                    return d0_2.a;
                }
        }
    }

    public PaywallSectionLambda(t6.m_2 content, int marker, int variant) {
        this.variant = variant;
        this.content = content;
    }
}
