/*
 * Keeps the given ji.e1 dispatcher in a final field.
 */
package animation;

import animation.j0_2;

public final class DispatcherHolder {
    public final ji.e1 dispatcher;

    public DispatcherHolder(ji.e1 dispatcher) {
        j0_2 mode = j0_2.Default;
        this.dispatcher = dispatcher;
    }
}
