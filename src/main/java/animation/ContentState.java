/*
 * Keeps a list of AnimatedValue entries with room for 16 at the start, a running flag, an initial
 * flag and a last frame time, and renders them through Content. Content only sets up its effect
 * while isInitial or isRunning is true. It reuses the objects returned by composerImpl.L() unless
 * L() gives l1.l.a, and once both flags are false it takes the branch that passes nothing to
 * l1.s.g.
 */
package animation;

public final class ContentState {
    public final n1.e_2 animatedValues = new n1.e_2(new AnimatedValue[16]);
    public final l1.h1_2 isRunning = l1.s.A(Boolean.FALSE);
    public long lastFrameTimeNanos = Long.MIN_VALUE;
    public final l1.h1_2 isInitial = l1.s.A(Boolean.TRUE);

    public final void Content(l1.m_2 composer, int changedFlags) {
        l1.r_2 composerImpl = (l1.r_2) composer;
        composerImpl.a0(-318043801);
        // Combines 4 or 2, depending on composerImpl.h(this), with changedFlags. For example, h
        // false and flags 0 give 2: bit 0 is clear and (2 & 3) != 2 is false.
        int changed = (composerImpl.h(this) ? 4 : 2) | changedFlags;
        if (!composerImpl.O(changed & 1, (changed & 3) != 2)) {
            composerImpl.R();
        } else {
            Object remembered = composerImpl.L();
            l1.e_2 empty = l1.l.a;
            if (remembered == empty) {
                remembered = l1.s.A(null);
                composerImpl.j0(remembered);
            }
            l1.y0_2 state = (l1.y0_2) remembered;
            // The effect is only built and passed to l1.s.g while one of the flags is true.
            if (((Boolean) this.isInitial.getValue()).booleanValue() || ((Boolean) this.isRunning.getValue()).booleanValue()) {
                composerImpl.Y(-144841960);
                boolean changedThis = composerImpl.h(this);
                Object effect = composerImpl.L();
                // The g0_2 effect is rebuilt whenever h(this) reports true or L() returned the
                // l1.l.a marker, and each one captures the remembered holder and this instance.
                if (changedThis || effect == empty) {
                    effect = new androidx.lifecycle.g0_2(state, this, null, 15);
                    composerImpl.j0(effect);
                }
                l1.s.g(this, composerImpl, (pf.m_2) effect);
            } else {
                composerImpl.Y(-151918981);
            }
            composerImpl.p(false);
        }
        l1.s1_2 scope = composerImpl.r();
        if (scope != null) {
            // When r() returns a scope, a td.k built from this and the original changedFlags is
            // stored in its d field.
            scope.d = new td.k(this, changedFlags, 5);
        }
    }
}
