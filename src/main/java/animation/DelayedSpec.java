/*
 * Float spec that waits delayNanos and then interpolates from start to end over durationNanos,
 * shaped by the easing curve. Millisecond inputs become nanoseconds once, in the constructor. e
 * gives the value at a play time, b estimates the velocity from e, and c reports the total time as
 * delay plus duration, whatever the start, end and velocity.
 */
package animation;

import animation.u_2;
import animation.x_2;

public final class DelayedSpec implements x_2 {
    public final int durationMillis;
    public final long durationNanos;
    public final u_2 easing;
    public final long delayNanos;

    public DelayedSpec(int durationMillis, int delayMillis, u_2 easing) {
        this.durationMillis = durationMillis;
        this.easing = easing;
        // Widened to long before the multiplication so large counts don't overflow int; 3000 ms
        // gives 3,000,000,000 ns, which is beyond int range.
        this.durationNanos = ((long) durationMillis) * 1000000L;
        this.delayNanos = ((long) delayMillis) * 1000000L;
    }

    @Override // w.x_2
    public final float b(long playTimeNanos, float start, float end, float startVelocity) {
        // Shifts play time past the delay and clamps it to the range 0 to durationNanos. With a
        // 100 ms delay, a 200 ms duration and 150 ms of play, the result is 50,000,000 ns.
        long elapsed = playTimeNanos - this.delayNanos;
        if (elapsed < 0L) {
            elapsed = 0L;
        }
        long clamped = this.durationNanos;
        if (elapsed <= clamped) {
            clamped = elapsed;
        }
        // A zero clamped time happens before the delay ends or when the duration is 0, and it
        // returns startVelocity unchanged.
        if (clamped == 0L) {
            return startVelocity;
        }
        // Velocity from the value change over the last millisecond.
        float previous = e(clamped - 1000000L, start, end, startVelocity);
        return (e(clamped, start, end, startVelocity) - previous) * 1000.0f;
    }

    @Override // w.x_2
    public final long c(float start, float end, float startVelocity) {
        return this.delayNanos + this.durationNanos;
    }

    @Override // w.x_2
    public final float e(long playTimeNanos, float start, float end, float startVelocity) {
        long elapsed = playTimeNanos - this.delayNanos;
        if (elapsed < 0L) {
            elapsed = 0L;
        }
        long duration = this.durationNanos;
        long clamped = elapsed > duration ? duration : elapsed;
        // A durationMillis of 0 jumps straight to fraction 1 and avoids dividing by zero;
        // otherwise 50 ms into 200 ms gives 0.25.
        float fraction = this.durationMillis == 0 ? 1.0f : ((float) clamped) / duration;
        float eased = this.easing.a(fraction);
        // Blends linearly by the eased fraction: 0 gives start and 1 gives end. With start 0, end
        // 10 and eased 0.25, the result is 2.5.
        return end * eased + (1 - eased) * start;
    }
}
