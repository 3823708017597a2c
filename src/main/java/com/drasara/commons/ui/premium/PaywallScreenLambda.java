/*
 * Routes a two-argument invoke to one of three calls, chosen by the constructor. The constructor
 * that takes t6.m_2 gives variant 0, the one that takes a g0_2 list state gives variant 1, and the
 * Function0 one gives variant 2. Seven untyped fields are reused across variants, so their names
 * describe only variant 0. invoke casts each field back by position. Variant 0 forwards the
 * incoming Integer to PaywallKt.paywallButtonRecompose. Variants 1 and 2 replace it with
 * s.K(changedFlags | 1) and return d0_2.a.
 */
package com.drasara.commons.ui.premium;

import app.calendar.ui.g2_2;

import af.d0_2;

import com.google.firebase.analytics.FirebaseAnalytics;

import e0.h_2;
import e0.v1_2;

import app.ui.screens.g0_2;

import app.compose.e6_2;
import app.compose.u_2;

import h2.p0_2;

import kotlin.jvm.functions.Function0;

import app.race.notify.s;

import y.i_2;

import z1.r_2;

/** Recomposition lambda shared by three composables; {@code variant} selects which one runs. */
public final class PaywallScreenLambda implements pf.m_2 {
    /**
     * Only 0 and 1 have their own branch; every other value, including the 2 set below, runs the
     * e6_2.a branch.
     */
    public final int variant;
    public final Object block;
    public final r_2 modifier;
    public final boolean enabled;
    /**
     * The names fit variant 0 only. In variant 1, title holds a v1_2 and analytics holds a pf.j_2.
     * In variant 2, title holds a p0_2 shape and analytics holds a pf.n_2.
     */
    public final Object title;
    public final Object footer;
    public final Object label;
    public final Object subtitle;
    public final Object body;
    public final Object analytics;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Mapping for variant 2: block is onClick, title is shape, footer is colors, label is
     * elevation, subtitle is border, body is contentPadding and analytics is content. The default
     * branch reads them back in that order.
     */
    public PaywallScreenLambda(Function0 onClick, r_2 modifier, boolean enabled, p0_2 shape, g1.r_2 colors,
            u_2 elevation, y.u_2 border, v1_2 contentPadding, pf.n_2 content, int changedFlags, int defaultFlags) {
        variant = 2;
        block = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        title = shape;
        footer = colors;
        label = elevation;
        subtitle = border;
        body = contentPadding;
        analytics = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (variant) {
            case 0:
                {
                    t6.m_2 navController = (t6.m_2) block;
                    String title = (String) this.title;
                    String footer = (String) this.footer;
                    String label = (String) this.label;
                    String subtitle = (String) this.subtitle;
                    String body = (String) this.body;
                    FirebaseAnalytics analytics = (FirebaseAnalytics) this.analytics;
                    l1.m_2 composer = (l1.m_2) p1;
                    int intValue = (Integer) p2;
                    // modifier and enabled are the typed fields, so they are passed directly
                    // without a cast. All other captures are cast from the untyped slots.
                    return PaywallKt.paywallButtonRecompose(navController, title, modifier, footer, label, subtitle,
                            enabled, body, analytics, changedFlags, defaultFlags, composer, intValue);
                }
            case 1:
                {
                    g0_2 listState = (g0_2) block;
                    v1_2 contentPadding = (v1_2) title;
                    h_2 arrangement = (h_2) footer;
                    z1.d_2 alignment = (z1.d_2) label;
                    g2_2 flingBehavior = (g2_2) subtitle;
                    i_2 overscroll = (i_2) body;
                    pf.j_2 content = (pf.j_2) analytics;
                    l1.m_2 composer = (l1.m_2) p1;
                    ((Integer) p2).getClass();
                    // changedFlags has bit 0 set before s.K, so 0 becomes 1. defaultFlags is
                    // forwarded unchanged to rf.a_2.e.
                    int changed = s.K(changedFlags | 1);
                    rf.a_2.e(modifier, listState, contentPadding, arrangement, alignment, flingBehavior, enabled,
                            overscroll, content, composer, changed, defaultFlags);
                    return d0_2.a;
                }
            default:
                {
                    Function0 onClick = (Function0) block;
                    p0_2 shape = (p0_2) title;
                    g1.r_2 colors = (g1.r_2) footer;
                    u_2 elevation = (u_2) label;
                    y.u_2 border = (y.u_2) subtitle;
                    v1_2 contentPadding = (v1_2) body;
                    pf.n_2 content = (pf.n_2) analytics;
                    l1.m_2 composer = (l1.m_2) p1;
                    ((Integer) p2).getClass();
                    int changed = s.K(changedFlags | 1);
                    // The cast values go to e6_2.a in the same order that the variant 2
                    // constructor stored them.
                    e6_2.a(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, content,
                            composer, changed, defaultFlags);
                    return d0_2.a;
                }
        }
    }

    /**
     * Mapping for variant 0: block holds the t6.m_2 and the five Strings go to title, footer,
     * label, subtitle and body. The FirebaseAnalytics goes to analytics.
     */
    public PaywallScreenLambda(t6.m_2 navController, String title, r_2 modifier, String footer, String label,
            String subtitle, boolean enabled, String body, FirebaseAnalytics analytics, int changedFlags,
            int defaultFlags) {
        variant = 0;
        block = navController;
        this.title = title;
        this.modifier = modifier;
        this.footer = footer;
        this.label = label;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.body = body;
        this.analytics = analytics;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Mapping for variant 1: block is listState, title is contentPadding, footer is arrangement,
     * label is alignment, subtitle is flingBehavior, body is overscroll and analytics is content.
     */
    public PaywallScreenLambda(r_2 modifier, g0_2 listState, v1_2 contentPadding, h_2 arrangement,
            z1.d_2 alignment, g2_2 flingBehavior, boolean enabled, i_2 overscroll, pf.j_2 content,
            int changedFlags, int defaultFlags) {
        variant = 1;
        this.modifier = modifier;
        block = listState;
        title = contentPadding;
        footer = arrangement;
        label = alignment;
        subtitle = flingBehavior;
        this.enabled = enabled;
        body = overscroll;
        analytics = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
