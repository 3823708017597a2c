/*
 * Stores every argument of one RaceComposablesKt.ExpandableCard call, from modifier and onClick
 * through label and badge, and replays that call against the composer given to invoke.
 */
package app.ui5;

import kotlin.jvm.functions.Function0;

/** Wrapper para RaceComposablesKt.ExpandableCard. */
public final class ScreenSectionWrapper implements pf.m_2 {
    public final z1.r_2 modifier;
    public final Function0 onClick;
    public final long backgroundColor;
    public final t1.c_2 leadingContent;
    public final t1.c_2 trailingContent;
    public final pf.m_2 header;
    public final pf.m_2 body;
    public final boolean enabled;
    public final boolean selected;
    public final String label;
    public final y3.f_2 badge;
    public final int changedBits;
    public final int defaultBits;

    public ScreenSectionWrapper(z1.r_2 modifier, Function0 onClick,
            long backgroundColor, t1.c_2 leadingContent,
            t1.c_2 trailingContent, pf.m_2 header, pf.m_2 body,
            boolean enabled, boolean selected, String label, y3.f_2 badge,
            int unusedBits, int changedBits, int defaultBits) {
        this.modifier = modifier;
        this.onClick = onClick;
        this.backgroundColor = backgroundColor;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.header = header;
        this.body = body;
        this.enabled = enabled;
        this.selected = selected;
        this.label = label;
        this.badge = badge;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        l1.m_2 composer = (l1.m_2) composerArg;
        ((Integer) changedArg).getClass();
        // The first flag word is K applied to a fixed constant, so it does not depend on any
        // stored field. Only the second flag word comes from changedBits, which is passed without
        // ORing in bit 1, unlike in AlphaSectionWrapper and ScreenSlotWrapper.
        int flags = l1.s.K(224257);
        int flags2 = l1.s.K(changedBits);
        // Arguments are forwarded in constructor order, with the composer inserted after badge,
        // followed by the two flag words and then defaultBits.
        RaceComposablesKt.ExpandableCard(modifier, onClick, backgroundColor, leadingContent,
                trailingContent, header, body, enabled, selected, label, badge, composer,
                flags, flags2, defaultBits);
        return af.d0_2.a;
    }
}
