/*
 * Function0 that sets its AnimationState's isRunning to false and returns af.d0_2.a. Variant 0 and
 * every other variant do the same thing.
 */
package animation;

import kotlin.jvm.functions.Function0;

public final class ResetFlagAction implements Function0 {
    public final int variant;
    public final AnimationState state;

    public ResetFlagAction(int variant, AnimationState state) {
        this.variant = variant;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.state.isRunning = false;
                break;
            default:
                this.state.isRunning = false;
                break;
        }
        return af.d0_2.a;
    }
}
