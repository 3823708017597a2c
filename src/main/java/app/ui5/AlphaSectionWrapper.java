/*
 * Holds the arguments of one RaceComposablesKt.Divider call and replays that call against the
 * composer passed to invoke.
 */
package app.ui5;

/** Wrapper para RaceComposablesKt.Divider. */
public final class AlphaSectionWrapper implements pf.m_2 {
    public final z1.r_2 modifier;
    public final float alpha;
    public final int changedBits;
    public final int defaultBits;

    public AlphaSectionWrapper(z1.r_2 modifier, float alpha,
            int changedBits, int defaultBits) {
        this.modifier = modifier;
        this.alpha = alpha;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        l1.m_2 composer = (l1.m_2) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 1 is ORed into the stored changed word before it goes through K. The changed
        // argument of invoke is only cast to Integer and is otherwise not used.
        int flags = l1.s.K(changedBits | 1);
        RaceComposablesKt.Divider(modifier, alpha, composer, flags, defaultBits);
        return af.d0_2.a;
    }
}
