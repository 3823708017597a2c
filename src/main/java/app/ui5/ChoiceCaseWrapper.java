/*
 * Replays one of two stored calls with a captured modifier. The two-argument constructor selects
 * RaceComposablesKt.SkeletonLine, and the three-argument constructor selects ScreenComposables.b.
 */
package app.ui5;

import app.holder.ScreenComposables;

/** Wrapper para RaceComposablesKt.SkeletonLine y ScreenComposables.b, según caseIndex. */
public final class ChoiceCaseWrapper implements pf.m_2 {
    public final int caseIndex;
    public final z1.r_2 modifier;
    public final int changedBits;

    public ChoiceCaseWrapper(z1.r_2 modifier, int changedBits) {
        this.caseIndex = 0;
        this.modifier = modifier;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int case_ = caseIndex;
        l1.m_2 composer = (l1.m_2) composerArg;
        ((Integer) changedArg).getClass();
        // caseIndex is fixed by the constructor, so 0 always reaches SkeletonLine and 1 always
        // reaches the default branch. The incoming changed value is only cast and then discarded.
        switch (case_) {
            case 0: {
                int changed = l1.s.K(this.changedBits | 1);
                RaceComposablesKt.SkeletonLine(modifier, composer, changed);
                break;
            }
            default: {
                // In this branch the flag word is built from a bare 1, and the stored bits travel
                // as the last argument instead.
                int changedDefaults = l1.s.K(1);
                ScreenComposables.b(modifier, composer, changedDefaults, this.changedBits);
                break;
            }
        }
        return af.d0_2.a;
    }

    public ChoiceCaseWrapper(z1.r_2 modifier, int marker, int changedBits) {
        this.caseIndex = 1;
        this.modifier = modifier;
        this.changedBits = changedBits;
    }
}
