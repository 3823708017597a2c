package app.ui3;

import app.compose.e6_2;
import app.compose.x7_2;

import app.settings.OnboardingKt;

/**
 * Kinds 0 to 2 render e6_2.m for topBarState. Kind 3 and any higher kind render
 * OnboardingKt.NotificationStep.
 */
public final class TopBarSlot implements pf.m_2 {
    public final int kind;
    public final x7_2 topBarState;

    /**
     * Ignores the kind argument and always stores 4, so instances built here take the default
     * branch. Use the three-argument constructor to select another kind.
     */
    public TopBarSlot(x7_2 topBarState, int kind) {
        this.kind = 4;
        this.topBarState = topBarState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        l1.m_2 composer = (l1.m_2) obj;
        Integer changed = (Integer) obj2;
        switch (kind) {
            case 0:
                {
                    int intValue = changed;
                    boolean shouldRender = (intValue & 3) != 2;
                    int forceFlag = intValue & 1;
                    l1.r_2 composerImpl = (l1.r_2) composer;
                    if (composerImpl.O(forceFlag, shouldRender)) {
                        // Kind 0 passes 6 as flags, while kinds 1 and 2 pass 0. Kinds 1 and 2 are
                        // otherwise identical.
                        e6_2.m(topBarState, null, null, composerImpl, 6);
                    } else {
                        com.drasara.nextgp_f1motogp.R();
                    }
                    return af.d0_2.a;
                }
            case 1:
                {
                    int intValue = changed;
                    boolean shouldRender = (intValue & 3) != 2;
                    int forceFlag = intValue & 1;
                    l1.r_2 composerImpl = (l1.r_2) composer;
                    if (composerImpl.O(forceFlag, shouldRender)) {
                        e6_2.m(topBarState, null, null, composerImpl, 0);
                    } else {
                        com.drasara.nextgp_f1motogp.R();
                    }
                    return af.d0_2.a;
                }
            case 2:
                {
                    int intValue = changed;
                    boolean shouldRender = (intValue & 3) != 2;
                    int forceFlag = intValue & 1;
                    l1.r_2 composerImpl = (l1.r_2) composer;
                    if (composerImpl.O(forceFlag, shouldRender)) {
                        e6_2.m(topBarState, null, null, composerImpl, 0);
                    } else {
                        com.drasara.nextgp_f1motogp.R();
                    }
                    return af.d0_2.a;
                }
            case 3:
                {
                    int intValue = changed;
                    boolean shouldRender = (intValue & 3) != 2;
                    int forceFlag = intValue & 1;
                    l1.r_2 composerImpl = (l1.r_2) composer;
                    if (composerImpl.O(forceFlag, shouldRender)) {
                        OnboardingKt.NotificationStep(topBarState, composerImpl, 0);
                    } else {
                        com.drasara.nextgp_f1motogp.R();
                    }
                    return af.d0_2.a;
                }
            default:
                {
                    // always recomposes with forced change flags
                    int flags = l1.s.K(1);
                    // This call runs without the O skip check and receives the raw composer.
                    OnboardingKt.NotificationStep(topBarState, composer, flags);
                    return af.d0_2.a;
                }
        }
    }

    /**
     * The byte argument only tells this overload apart from the two-argument one. Its value is
     * never read.
     */
    public TopBarSlot(x7_2 topBarState, int kind, byte b) {
        this.kind = kind;
        this.topBarState = topBarState;
    }
}
