/*
 * Pairs an AtomicReference that starts at null with an si.c_2. runExclusive$default wraps this
 * guard and the block in an x4_2 and returns the result of ji.b0_2.l on it.
 */
package animation;

import app.calendar.ui.x4_2;

import java.util.concurrent.atomic.AtomicReference;

import animation.j0_2;

public final class MutexGuard {
    public final AtomicReference owner = new AtomicReference(null);
    public final si.c_2 mutex = new si.c_2();

    public static Object runExclusive$default(MutexGuard mutexGuard, pf.j_2 block, ef.c_2 continuation) {
        j0_2 mode = j0_2.Default;
        // Calling getClass throws NullPointerException straight away when mutexGuard is null,
        // before anything else runs.
        mutexGuard.getClass();
        return ji.b0_2.l(new x4_2(mutexGuard, block, null), continuation);
    }
}
