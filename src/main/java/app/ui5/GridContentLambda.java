/*
 * Stores the arguments of RaceComposablesKt.ItemSelectionField and, on invoke, calls it with the
 * given composer, leaving the value of changedArg unused apart from its Number cast.
 */
package app.ui5;

import java.util.List;

public final class GridContentLambda implements pf.m_2 {
    public final boolean enabled;
    public final int count;
    public final List items;
    public final pf.n_2 onSelect;
    public final pf.j_2 onClick;
    public final z1.r_2 modifier;
    public final boolean highlighted;
    public final pf.n_2 onLongClick;
    /**
     * flags and changed are the two trailing int arguments for ItemSelectionField; only flags is
     * altered before the call.
     */
    public final int flags;
    public final int changed;

    public GridContentLambda(boolean enabled, int count, List<?> items, pf.n_2 onSelect, pf.j_2 onClick, z1.r_2 modifier, boolean highlighted, pf.n_2 onLongClick, int flags, int changed) {
        this.enabled = enabled;
        this.count = count;
        this.items = items;
        this.onSelect = onSelect;
        this.onClick = onClick;
        this.modifier = modifier;
        this.highlighted = highlighted;
        this.onLongClick = onLongClick;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        l1.m_2 composer = (l1.m_2) composerArg;
        ((Number) changedArg).intValue();
        // Bit 0 of flags is set before l1.s.K, so flags 0 and flags 1 both become K(1); changed is
        // passed on exactly as stored.
        int changedFlagsAlt = l1.s.K(this.flags | 1);
        RaceComposablesKt.ItemSelectionField(this.enabled, this.count, this.items, this.onSelect, this.onClick, this.modifier, this.highlighted, this.onLongClick, composer, changedFlagsAlt, this.changed);
        return af.d0_2.a;
    }
}
