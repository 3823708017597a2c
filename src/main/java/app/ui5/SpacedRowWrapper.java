/*
 * Captures the arguments of one RaceComposablesKt.TagChip call and replays them when invoked.
 */
package app.ui5;

/** Wrapper para RaceComposablesKt.TagChip. */
public final class SpacedRowWrapper implements pf.m_2 {
    public final int rowIndex;
    public final int columnIndex;
    public final z1.r_2 modifier;
    public final float weight;
    public final int paddingStart;
    public final int paddingEnd;
    public final int spacing;
    public final int changedBits;

    /**
     * rowIndex, columnIndex, modifier, weight and the three int layout values are forwarded
     * unchanged and in constructor order.
     */
    public SpacedRowWrapper(int rowIndex, int columnIndex, z1.r_2 modifier,
            float weight, int paddingStart, int paddingEnd, int spacing,
            int changedBits, int defaultBits) {
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.modifier = modifier;
        this.weight = weight;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.spacing = spacing;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        l1.m_2 composer = (l1.m_2) composerArg;
        ((Integer) changedArg).getClass();
        // The flag word handed to TagChip is K(1), whatever the stored state. changedBits is
        // passed earlier in the list as an ordinary argument right after spacing, and the changed
        // argument of invoke is only cast to Integer.
        int flags = l1.s.K(1);
        RaceComposablesKt.TagChip(rowIndex, columnIndex, modifier, weight, paddingStart,
                paddingEnd, spacing, changedBits, composer, flags);
        return af.d0_2.a;
    }
}
