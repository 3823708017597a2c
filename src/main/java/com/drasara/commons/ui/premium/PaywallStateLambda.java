/*
 * Binds one y0_2 state to five bodies chosen by the variant. Variant 0 forwards to
 * PaywallKt.alreadyProContent. Variant 1 takes two y3.k values, derives a pair of relative
 * coordinates from how they overlap, and writes the result into the state. Variants 2, 3, 4 and
 * any other value run identical bodies: they read the state as a Boolean and call m8_2.a when O
 * allows it, or call R otherwise.
 */
package com.drasara.commons.ui.premium;

import af.d0_2;

import app.compose.m3_2;
import app.compose.m8_2;

import h2.a0_2;
import h2.t0_2;

import app.race.notify.r_2;
import app.race.notify.y0_2;

/** Lambda bound to a single mutable state; {@code variant} selects the body. */
public final class PaywallStateLambda implements pf.m_2 {
    public final int variant;
    public final y0_2 state;

    public PaywallStateLambda(y0_2 state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int variant = this.variant;
        // fallback is never changed from false, so every shouldCompose below reduces to (intValue
        // & 3) != 2.
        boolean fallback = false;
        d0_2 unit = d0_2.a;
        y0_2 state = this.state;
        switch (variant) {
            case 0:
                return PaywallKt.alreadyProContent(state, (l1.m_2) p1, (Integer) p2);
            case 1:
                {
                    // outer and inner are read field by field: a and c form the horizontal pair,
                    // and b and d the vertical pair, on both values.
                    y3.k outer = (y3.k) p1;
                    y3.k inner = (y3.k) p2;
                    float spacing = m3_2.a;
                    int left = inner.a;
                    int bottom = inner.d;
                    int right = inner.c;
                    int top = inner.b;
                    int outerRight = outer.c;
                    int outerTop = outer.b;
                    int outerBottom = outer.d;
                    int outerLeft = outer.a;
                    // pivotY starts at 1.0, and that value is kept only when inner lies entirely
                    // below outer on the vertical axis (bottom <= outerTop). pivotX sets 1.0
                    // explicitly in the matching horizontal case.
                    float pivotY = 1.0F;
                    float pivotX;
                    // Relative position of the overlap centre inside the inner rectangle
                    if (left < outerRight) {
                        if (right <= outerLeft) {
                            pivotX = 1.0F;
                        } else if (inner.d() != 0) {
                            int max = Math.max(outerLeft, left);
                            // The midpoint is computed in int arithmetic before the float
                            // division. For example, with left 0, outerLeft 40, outer.c 200 and
                            // right 101, max is 40, min is 101, and (101 + 40) / 2 truncates to
                            // 70. That 70 is then divided by inner.d().
                            pivotX = (float) ((Math.min(outer.c, right) + max) / 2 - left) / inner.d();
                        } else {
                            pivotX = 0.0F;
                        }
                    } else {
                        pivotX = 0.0F;
                    }
                    // The vertical axis mirrors the horizontal one, using top, bottom, outerTop
                    // and outerBottom. It divides by inner.b() and falls back to 0 when that is
                    // zero.
                    if (top < outerBottom) {
                        if (bottom > outerTop) {
                            if (inner.b() != 0) {
                                int max = Math.max(outerTop, top);
                                pivotY = (float) ((Math.min(outerBottom, bottom) + max) / 2 - top) / inner.b();
                            } else {
                                pivotY = 0.0F;
                            }
                        }
                    } else {
                        pivotY = 0.0F;
                    }
                    // Both floats are packed into one long by a0_2.h and stored in the state
                    // wrapped in a new t0_2. The method returns unit.
                    long packed = a0_2.h(pivotX, pivotY);
                    state.setValue(new t0_2(packed));
                    return unit;
                }
            case 2:
                {
                    l1.m_2 composer = (l1.m_2) p1;
                    int intValue = (Integer) p2;
                    // Worked bits: intValue 2 gives false, so R runs. intValue 3 gives true with
                    // forceBit 1, and intValue 0 gives true with forceBit 0.
                    boolean shouldCompose = (intValue & 3) != 2 ? true : fallback;
                    int forceBit = 1 & intValue;
                    r_2 composerImpl = (r_2) composer;
                    if (composerImpl.O(forceBit, shouldCompose)) {
                        // The cast requires the state to hold a Boolean here. The other arguments
                        // are fixed: null, false, 48 and 124.
                        m8_2.a((Boolean) state.getValue(), null, null, false, null, composerImpl, 48, 124);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            case 3:
                {
                    l1.m_2 composer = (l1.m_2) p1;
                    int intValue = (Integer) p2;
                    boolean shouldCompose = (intValue & 3) != 2 ? true : fallback;
                    int forceBit = 1 & intValue;
                    r_2 composerImpl = (r_2) composer;
                    if (composerImpl.O(forceBit, shouldCompose)) {
                        m8_2.a((Boolean) state.getValue(), null, null, false, null, composerImpl, 48, 124);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            case 4:
                {
                    l1.m_2 composer = (l1.m_2) p1;
                    int intValue = (Integer) p2;
                    boolean shouldCompose = (intValue & 3) != 2 ? true : fallback;
                    int forceBit = 1 & intValue;
                    r_2 composerImpl = (r_2) composer;
                    if (composerImpl.O(forceBit, shouldCompose)) {
                        m8_2.a((Boolean) state.getValue(), null, null, false, null, composerImpl, 48, 124);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            default:
                {
                    l1.m_2 composer = (l1.m_2) p1;
                    int intValue = (Integer) p2;
                    boolean shouldCompose = (intValue & 3) != 2 ? true : fallback;
                    int forceBit = 1 & intValue;
                    r_2 composerImpl = (r_2) composer;
                    if (composerImpl.O(forceBit, shouldCompose)) {
                        m8_2.a((Boolean) state.getValue(), null, null, false, null, composerImpl, 48, 124);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
        }
    }
}
