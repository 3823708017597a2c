/*
 * Holds INSTANCE and a DEFAULT_HOLDER of type l, both created once in the static initialiser when
 * the class loads.
 */
package registry;

import registry.l;

public final class Singletons {
    public static final l DEFAULT_HOLDER;
    public static final Singletons INSTANCE;

    static {
        Singletons singletons = new Singletons();
        INSTANCE = singletons;
        DEFAULT_HOLDER = new l();
    }
}
