/*
 * Keeps color, enabled, modifier and the two flag words for one RaceComposablesKt.ColoredDivider
 * call and issues that call when invoked.
 */
package app.ui5;

/** Wrapper para RaceComposablesKt.ColoredDivider. */
public final class ScreenSlotWrapper implements pf.m_2 {
    public final long color;
    public final boolean enabled;
    public final z1.r_2 modifier;
    public final int changed;
    public final int defaults;

    public ScreenSlotWrapper(long color, boolean enabled, z1.r_2 modifier,
            int changed, int defaults) {
        this.color = color;
        this.enabled = enabled;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        l1.m_2 composer = (l1.m_2) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 1 is ORed into the stored changed word before K. defaults passes through as is, and
        // the changed argument of invoke is only cast.
        int flags = l1.s.K(this.changed | 1);
        RaceComposablesKt.ColoredDivider(color, enabled, modifier, composer, flags, defaults);
        return af.d0_2.a;
    }
}
