/*
 * Frame-time callback for an x0_2, with behaviour chosen by variant. Variant 0 only stores the
 * frame time in callback.E. Every other variant measures the time since E, stores the new time,
 * and scales the elapsed time by callback.I. It then advances each q0_2 in callback.F with
 * x0_2.O0, flags it and compacts the flagged ones out. Finally it advances the pending transition
 * G and drops it once its d is exactly 1. The elapsed time depends on E having been set by an
 * earlier call.
 */
package animation;

import animation.o1_2;
import animation.q0_2;
import animation.x0_2;

public final class FrameCallback implements pf.j_2 {
    public final int variant;
    public final x0_2 callback;

    public FrameCallback(x0_2 callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override // pf.j_2
    public final Object invoke(Object obj) {
        int variant = this.variant;
        Long frameTime = (Long) obj;
        switch (variant) {
            case 0: {
                long frameTimeNanos = frameTime;
                this.callback.E = frameTimeNanos;
                return af.d0_2.a;
            }
            default: {
                long frameTimeNanos = frameTime;
                x0_2 callback = this.callback;
                long elapsed = frameTimeNanos - callback.E;
                callback.E = frameTimeNanos;
                long scaledElapsed = rf.a_2.a0(((double) elapsed) / callback.I);
                t.d0_2 transitions = callback.F;
                if (transitions.i()) {
                    Object[] items = transitions.a;
                    int count = transitions.b;
                    int removed = 0;
                    for (int index = 0; index < count; index++) {
                        q0_2 transition = (q0_2) items[index];
                        x0_2.O0(transition, scaledElapsed);
                        // Each advanced entry is flagged so the compaction below removes it.
                        transition.c = true;
                    }
                    // observer.o() runs after advancing and before compaction, which is why size
                    // and array are read again afterwards.
                    o1_2 observer = callback.x;
                    if (observer != null) {
                        observer.o();
                    }
                    int size = transitions.b;
                    Object[] array = transitions.a;
                    uf.b_2 range = bf.p_2.H0(0, size);
                    int first = range.t;
                    int last = range.u;
                    // Compacts the list in place, dropping the entries flagged above.
                    if (first <= last) {
                        while (true) {
                            // Each entry is copied back by the number of flagged entries seen so
                            // far. With flags keep, drop, keep at size 3, index 2 moves to 1 and
                            // removed ends at 1.
                            array[first - removed] = array[first];
                            if (((q0_2) array[first]).c) {
                                removed++;
                            }
                            if (first == last) {
                                break;
                            }
                            first++;
                        }
                    }
                    // The vacated tail, from size - removed up to size, goes to bf.p_2.O with
                    // null, and the count then shrinks by removed.
                    bf.p_2.O(size - removed, size, null, array);
                    transitions.b -= removed;
                }
                q0_2 pending = callback.G;
                if (pending != null) {
                    // The pending transition takes its g from callback.y before advancing, and R0
                    // then receives its d.
                    pending.g = callback.y;
                    x0_2.O0(pending, scaledElapsed);
                    callback.R0(pending.d);
                    // Pending is cleared only when d equals exactly 1.0f; Q0 runs on every frame
                    // that has a pending transition.
                    if (pending.d == 1.0f) {
                        callback.G = null;
                    }
                    callback.Q0();
                }
                return af.d0_2.a;
            }
        }
    }
}
