package app.counter;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class AtomicCounter {
    // The updater finds the field by its name "a".
    public static final AtomicIntegerFieldUpdater VALUE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(AtomicCounter.class, "a");
    /**
     * Must stay a volatile int named "a", or creating the updater fails when the class loads.
     */
    public volatile int a;

    @Override
    public final String toString() {
        return String.valueOf(this.a);
    }
}
