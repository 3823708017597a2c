/*
 * Holds a Float animation between a start and a target for its ContentState. The current value
 * lives in the holder built from the start value, and getValue returns whatever that holder
 * contains. An h1_2 is built once from the spec, the converter c_2.j, the start and the target.
 */
package animation;

import app.race.notify.y2_2;

import animation.b0_2;
import animation.c_2;
import animation.h1_2;
import animation.u1_2;

public final class AnimatedValue implements y2_2 {
    public boolean isFinished;
    public boolean isStarted;
    public long playTimeNanos;
    public final ContentState owner;
    public Float initialValue;
    public Float targetValue;
    public final l1.h1_2 state;
    public h1_2 animation;

    public AnimatedValue(ContentState contentState, Float initialValue, Float targetValue, b0_2 spec) {
        u1_2 converter = c_2.j;
        this.owner = contentState;
        this.initialValue = initialValue;
        this.targetValue = targetValue;
        this.state = l1.s.A(initialValue);
        // The current initialValue and targetValue go in as arguments, so reassigning those fields
        // later doesn't change what this h1_2 received.
        this.animation = new h1_2(spec, converter, this.initialValue, this.targetValue, null);
    }

    @Override // l1.y2_2
    public final Object getValue() {
        return this.state.getValue();
    }
}
