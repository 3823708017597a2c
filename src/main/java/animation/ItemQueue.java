/*
 * Stores f0_2 entries, each built from a Float and v_2.d, under int keys in a t.v_2. enqueue
 * returns the entry it just stored.
 */
package animation;

import animation.f0_2;
import animation.v_2;

public final class ItemQueue {
    public int capacity = 300;
    public final t.v_2 items;

    public ItemQueue() {
        t.v_2 shared = t.m_2.a;
        this.items = new t.v_2();
    }

    public final f0_2 enqueue(Float value, int key) {
        v_2 spec = v_2.d;
        f0_2 entry = new f0_2(value, spec);
        this.items.i(key, entry);
        return entry;
    }
}
