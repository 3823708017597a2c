/*
 * Holds one animation run: a target, a duration, a start time, a velocity vector from c_2.k, and
 * holders for the current value and a running flag that starts true. cancel is the only method
 * that changes state.
 */
package animation;

import kotlin.jvm.functions.Function0;

import animation.c_2;
import animation.o_2;
import animation.u1_2;

public final class AnimationRun {
    public long lastFrameTimeNanos;
    public final Function0 onFinished;
    public long startTimeNanos;
    public final u1_2 typeConverter;
    public final l1.h1_2 value;
    public o_2 velocityVector;
    public final Object targetValue;
    public final long durationNanos;
    public final l1.h1_2 isRunning;

    public AnimationRun(Object initialValue, u1_2 typeConverter, o_2 initialVelocity, long startTimeNanos, Object targetValue, long durationNanos, Function0 onFinished) {
        this.typeConverter = typeConverter;
        this.targetValue = targetValue;
        this.durationNanos = durationNanos;
        this.onFinished = onFinished;
        this.value = l1.s.A(initialValue);
        this.velocityVector = c_2.k(initialVelocity);
        this.startTimeNanos = startTimeNanos;
        // Starts at Long.MIN_VALUE, the same starting value AnimationState and ContentState use
        // for their frame times.
        this.lastFrameTimeNanos = Long.MIN_VALUE;
        this.isRunning = l1.s.A(Boolean.TRUE);
    }

    /**
     * The flag is cleared before onFinished runs, so the callback already reads isRunning as
     * false.
     */
    public final void cancel() {
        this.isRunning.setValue(Boolean.FALSE);
        this.onFinished.invoke();
    }

    public final Object getValue() {
        return this.value.getValue();
    }
}
