/*
 * Wraps a delegate and shifts the indices of node operations by startOffset while depth is zero,
 * tracking depth through down and up. The delegate is held as a plain Object and cast on each
 * call. Node operations cast it to NodeApplier and the two animation methods cast it to
 * AnimationProvider, so it must be of the type the called method expects.
 */
package net.lorralin;

import animation.AnimationProvider;
import animation.AnimationSource;
import animation.AnimationSpec;
import animation.AnimationValue;
import animation.DelayedSpec;

import app.callbacks.TwoArgFunction;

import app.race.notify.Checks;
import app.race.notify.NodeApplier;

import app.snapshot.OffsetSnapshot;

import kotlin.jvm.functions.Function0;

public final class OffsetApplier implements NodeApplier, AnimationSource {
    /**
     * Holds the Function0 passed in, an AnimationProvider, or a 256-slot OffsetApplier array,
     * depending on the constructor; toSnapshot passes on this same reference.
     */
    public Object delegate;
    public int startOffset;
    public int depth;

    public OffsetApplier(int startOffset, int depth, Function0 delegate) {
        this.startOffset = startOffset;
        this.depth = depth;
        this.delegate = delegate;
    }

    @Override
    public int getDepth() {
        return this.depth;
    }

    @Override
    public int getStartOffset() {
        return this.startOffset;
    }

    /**
     * With startOffset 5 at depth 0, insert(2, x) reaches the delegate as insert(7, x); after one
     * down, the index goes through as 2. set and remove shift the same way, remove leaving its
     * count alone.
     */
    @Override
    public void insert(int n, Object object) {
        ((NodeApplier) this.delegate).insert(n + (this.depth == 0 ? this.startOffset : 0), object);
    }

    @Override
    public void apply(Object object, TwoArgFunction twoArgFunction) {
        ((NodeApplier) this.delegate).apply(object, twoArgFunction);
    }

    @Override
    public void down(Object object) {
        // Depth rises before forwarding, so operations after down use unshifted indices until the
        // matching up.
        ++this.depth;
        ((NodeApplier) this.delegate).down(object);
    }

    @Override
    public void clear() {
        ((NodeApplier) this.delegate).clear();
    }

    @Override
    public void move(int n, int n2, int n3) {
        int offset;
        // Source and destination are both shifted, never the count: move(1, 3, 2) at depth 0 with
        // offset 5 becomes move(6, 8, 2).
        if (this.depth == 0) {
            offset = this.startOffset;
        } else {
            offset = 0;
        }
        ((NodeApplier) this.delegate).move(n + offset, n2 + offset, n3);
    }

    @Override
    public void remove(int n, int n2) {
        ((NodeApplier) this.delegate).remove(n + (this.depth == 0 ? this.startOffset : 0), n2);
    }

    @Override
    public void up() {
        // An up without a prior down is reported through Checks.fail before depth is lowered.
        if ((this.depth > 0 ? 1 : 0) == 0) {
            Checks.fail("OffsetApplier up called with no corresponding down");
        }
        --this.depth;
        ((NodeApplier) this.delegate).up();
    }

    @Override
    public void set(int n, Object object) {
        ((NodeApplier) this.delegate).set(n + (this.depth == 0 ? this.startOffset : 0), object);
    }

    @Override
    public AnimationValue valueFromNanos(long l, AnimationValue animationValue, AnimationValue animationValue2, AnimationValue animationValue3) {
        return ((AnimationProvider) this.delegate).valueFromNanos(l, animationValue, animationValue2, animationValue3);
    }

    @Override
    public Object current() {
        return ((NodeApplier) this.delegate).current();
    }

    public OffsetSnapshot toSnapshot() {
        OffsetSnapshot offsetSnapshot = new OffsetSnapshot();
        offsetSnapshot.startOffset = this.startOffset;
        offsetSnapshot.depth = this.depth;
        offsetSnapshot.delegate = this.delegate;
        return offsetSnapshot;
    }

    @Override
    public AnimationValue velocityFromNanos(long l, AnimationValue animationValue, AnimationValue animationValue2, AnimationValue animationValue3) {
        return ((AnimationProvider) this.delegate).velocityFromNanos(l, animationValue, animationValue2, animationValue3);
    }

    public OffsetApplier() {
        this.delegate = new OffsetApplier[256];
        this.startOffset = 0;
        this.depth = 0;
    }

    public OffsetApplier(int startOffset, int depth, AnimationSpec animationSpec) {
        this.startOffset = startOffset;
        this.depth = depth;
        // The offset and depth are also handed to DelayedSpec, so valueFromNanos and
        // velocityFromNanos reach an AnimationProvider built around the delayed spec.
        this.delegate = new AnimationProvider(new DelayedSpec(startOffset, depth, animationSpec));
    }

    public OffsetApplier(int i) {}
}
