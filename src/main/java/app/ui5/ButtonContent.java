/*
 * Supplies three composable bodies, chosen by mode, that each show something from one
 * ItemSelection. Mode 0 hands state.selected to c6.a, mode 1 shows the title resource of
 * state.value read as a RaceType, and any other mode hands state.selected to g1.j0_2.a. Every
 * branch first tests the changed bits, and when composerImpl.O returns false it calls R and emits
 * nothing.
 */
package app.ui5;

import app.domain.RaceType;

import app.compose.c6;
import app.compose.q9_2;

public final class ButtonContent implements pf.m_2 {
    public final int mode;
    public final ItemSelection state;

    public ButtonContent(ItemSelection state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // mode is fixed at construction, so one instance always takes the same branch; any value
        // other than 0 or 1, such as 2 or -1, falls to default.
        switch (mode) {
            case 0: {
                l1.m_2 composer = (l1.m_2) composerArg;
                int intValue = ((Number) changedArg).intValue();
                // Only the low two bits decide this: for changed 2 needsCompose is false, and for
                // 0, 1 or 3 it is true; bit 0 is passed separately as forceFlag.
                boolean needsCompose = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                l1.r_2 composerImpl = (l1.r_2) composer;
                if (!composerImpl.O(forceFlag, needsCompose)) {
                    composerImpl.R();
                    return af.d0_2.a;
                }
                c6.a(this.state.selected, null, null, false, null, composerImpl, 48);
                return af.d0_2.a;
            }
            case 1: {
                l1.m_2 composer = (l1.m_2) composerArg;
                int intValue = ((Number) changedArg).intValue();
                boolean needsCompose = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                l1.r_2 composerImpl = (l1.r_2) composer;
                if (!composerImpl.O(forceFlag, needsCompose)) {
                    composerImpl.R();
                    return af.d0_2.a;
                }
                // state.value is cast to RaceType, so a selection holding another type throws
                // ClassCastException here; the titleRes() int goes with the composer to d8.k0_2.S,
                // and that result becomes the first argument of q9_2.d.
                q9_2.d(d8.k0_2.S(composerImpl, ((RaceType) this.state.value).titleRes()), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, null, composerImpl, 0, 0, 262142);
                return af.d0_2.a;
            }
            default: {
                l1.m_2 composer = (l1.m_2) composerArg;
                int intValue = ((Number) changedArg).intValue();
                boolean needsCompose = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                l1.r_2 composerImpl = (l1.r_2) composer;
                if (!composerImpl.O(forceFlag, needsCompose)) {
                    composerImpl.R();
                    return af.d0_2.a;
                }
                g1.j0_2.a(this.state.selected, null, null, false, null, composerImpl, 48, 60);
                return af.d0_2.a;
            }
        }
    }
}
