/*
 * Renders an ItemSelection through a caller-supplied pf.n_2 in one of two ways, chosen by mode.
 * Mode 0 lets textProvider draw on its own, and any other mode treats textProvider as a function
 * returning the text that q9_2.d shows. Both modes first check the changed bits and return early
 * when composerImpl.O returns false.
 */
package app.ui5;

import app.compose.q9_2;

public final class ValueTextContent implements pf.m_2 {
    public final int mode;
    public final pf.n_2 textProvider;
    public final ItemSelection state;

    public ValueTextContent(pf.n_2 textProvider, ItemSelection state, int mode) {
        this.mode = mode;
        this.textProvider = textProvider;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            case 0: {
                l1.m_2 composer = (l1.m_2) composerArg;
                int intValue = ((Number) changedArg).intValue();
                boolean needsCompose = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                l1.r_2 composerImpl = (l1.r_2) composer;
                if (!composerImpl.O(forceFlag, needsCompose)) {
                    composerImpl.R();
                    return af.d0_2.a;
                }
                // The return value is discarded, so in this mode textProvider has to emit its own
                // content through the composer it receives.
                this.textProvider.invoke(this.state, composerImpl, 0);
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
                // The result is cast to String, so a provider returning another type throws
                // ClassCastException here, while a null result passes the cast and reaches q9_2.d
                // as null.
                q9_2.d((String) this.textProvider.invoke(this.state, composerImpl, 0), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, null, composerImpl, 0, 0, 262142);
                return af.d0_2.a;
            }
        }
    }
}
