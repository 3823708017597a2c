/*
 * Tracks an animation's current value, velocity vector, running flag and two frame timestamps. The
 * value sits in a holder that getValue reads. The velocity is stored as an o_2 and turned back
 * into the value type through the converter's b function in getVelocity, so toString shows it in
 * that form too. The four-argument constructor starts not running, with both timestamps at
 * Long.MIN_VALUE.
 */
package animation;

import app.race.notify.y2_2;

import animation.c_2;
import animation.o_2;
import animation.u1_2;

public final class AnimationState implements y2_2 {
    public boolean isRunning;
    public long lastFrameTimeNanos;
    public long finishedTimeNanos;
    public final u1_2 typeConverter;
    public final l1.h1_2 valueState;
    public o_2 velocityVector;

    public AnimationState(u1_2 typeConverter, Object initialValue, o_2 initialVelocity, long lastFrameTimeNanos, long finishedTimeNanos, boolean isRunning) {
        o_2 velocity;
        this.typeConverter = typeConverter;
        this.valueState = l1.s.A(initialValue);
        // A supplied velocity is passed through c_2.k. Without one, the converter's a function is
        // applied to the initial value and the result is reset with d(), which for a Vector3 sets
        // all three components to zero.
        if (initialVelocity != null) {
            velocity = c_2.k(initialVelocity);
        } else {
            velocity = (o_2) typeConverter.a.invoke(initialValue);
            velocity.d();
        }
        this.velocityVector = velocity;
        this.lastFrameTimeNanos = lastFrameTimeNanos;
        this.finishedTimeNanos = finishedTimeNanos;
        this.isRunning = isRunning;
    }

    public AnimationState(u1_2 typeConverter, Object initialValue, o_2 initialVelocity, int mask) {
        // The 4 bit of mask drops initialVelocity: mask 4 passes null, so the velocity is built
        // from the initial value; mask 0 keeps the given velocity.
        this(typeConverter, initialValue, (mask & 4) != 0 ? null : initialVelocity, Long.MIN_VALUE, Long.MIN_VALUE, false);
    }

    public final Object getVelocity() {
        // Converts the stored vector on every call, so the result always reflects the current
        // velocityVector.
        return this.typeConverter.b.invoke(this.velocityVector);
    }

    @Override // l1.y2_2
    public final Object getValue() {
        return this.valueState.getValue();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AnimationState(value=");
        sb.append(this.valueState.getValue());
        sb.append(", velocity=");
        sb.append(getVelocity());
        sb.append(", isRunning=");
        sb.append(this.isRunning);
        sb.append(", lastFrameTimeNanos=");
        sb.append(this.lastFrameTimeNanos);
        sb.append(", finishedTimeNanos=");
        sb.append(this.finishedTimeNanos);
        sb.append(')');
        return sb.toString();
    }
}
