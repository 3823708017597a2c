/*
 * Immutable singly linked node that holds an x_2 value and the next Link.
 */
package registry;

import uh.x_2;

public final class Link {
    public final Link next;
    public final x_2 value;

    public Link(x_2 value, Link next) {
        this.value = value;
        this.next = next;
    }
}
