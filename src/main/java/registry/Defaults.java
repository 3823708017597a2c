/*
 * Registry extension that exposes the shared Singletons instance as a constant.
 */
package registry;

public interface Defaults extends Registry {
    Singletons singletons = Singletons.INSTANCE;
}
