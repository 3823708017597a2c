package registry;

import registry.l;

public interface Registry {
    /**
     * Evaluated once, when the interface initialises. It holds the shared
     * Singletons.DEFAULT_HOLDER.
     */
    public static final l DEFAULT_SETUP = createDefaultSetup();

    public static l createDefaultSetup() {
        // Touches the holder interface so the singletons are initialised first.
        Defaults.singletons.getClass();
        return Singletons.DEFAULT_HOLDER;
    }
}
