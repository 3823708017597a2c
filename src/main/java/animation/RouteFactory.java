/*
 * Function for an o1_2 owner that returns a new r1_2 each time it is called. Variant 0 passes 1 to
 * r1_2, and any other variant passes 0.
 */
package animation;

import animation.o1_2;
import animation.r1_2;

public final class RouteFactory implements pf.j_2 {
    public final int variant;
    public final o1_2 owner;

    public RouteFactory(o1_2 owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override // pf.j_2
    public final Object invoke(Object obj) {
        int variant = this.variant;
        // The cast still runs even though scope is never read, so an argument of any other type
        // throws ClassCastException.
        l1.i0_2 scope = (l1.i0_2) obj;
        switch (variant) {
            case 0:
                return new r1_2(this.owner, 1);
            default:
                return new r1_2(this.owner, 0);
        }
    }
}
