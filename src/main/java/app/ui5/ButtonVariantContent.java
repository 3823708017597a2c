/*
 * Makes the same two calls that ButtonContent makes in modes 0 and 2, but picks between them with
 * a boolean: compact sends state.selected to g1.j0_2.a, otherwise it goes to c6.a.
 */
package app.ui5;

import app.compose.c6;

public final class ButtonVariantContent implements pf.m_2 {
    public final boolean compact;
    public final ItemSelection state;

    public ButtonVariantContent(ItemSelection state, boolean compact) {
        this.compact = compact;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        l1.m_2 composer = (l1.m_2) composerArg;
        int intValue = ((Number) changedArg).intValue();
        boolean needsCompose = (intValue & 3) != 2;
        int forceFlag = intValue & 1;
        l1.r_2 composerImpl = (l1.r_2) composer;
        if (!composerImpl.O(forceFlag, needsCompose)) {
            composerImpl.R();
            return af.d0_2.a;
        }
        boolean compact = this.compact;
        ItemSelection state = this.state;
        // Each branch calls Y with its own distinct key before the inner call and p(false) after
        // it, so both paths make the same surrounding calls and only the inner call differs.
        if (compact) {
            composerImpl.Y(1165577498);
            g1.j0_2.a(state.selected, null, null, false, null, composerImpl, 48, 60);
            composerImpl.p(false);
        } else {
            composerImpl.Y(1165713278);
            c6.a(state.selected, null, null, false, null, composerImpl, 48);
            composerImpl.p(false);
        }
        return af.d0_2.a;
    }
}
