/*
 * Holds one shared reflection factory, created once when the class initializes.
 */
package app.platform;

public abstract class ReflectionSupport {
    public static final reflect.ReflectFactory reflection = reflect.ReflectFactories.create();
}
