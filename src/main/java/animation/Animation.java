/*
 * Lets callers ask for value, velocity and target by play time in nanoseconds, along with the
 * duration, converter and whether the animation is infinite.
 */
package animation;

import animation.o_2;
import animation.u1_2;

public interface Animation {
    long getDurationNanos();

    u1_2 getConverter();

    boolean isInfinite();

    /**
     * Finished once play time reaches the duration; with a 300,000,000 ns duration, exactly
     * 300,000,000 already counts.
     */
    default boolean isFinishedAt(long playTimeNanos) {
        return playTimeNanos >= getDurationNanos();
    }

    Object getTargetValue();

    o_2 getVelocityAt(long playTimeNanos);

    Object getValueAt(long playTimeNanos);
}
