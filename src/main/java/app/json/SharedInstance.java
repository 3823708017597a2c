/*
 * Exposes one eagerly created instance of a class with no fields.
 */
package app.json;

public final class SharedInstance {

    public static final SharedInstance INSTANCE = new SharedInstance();
}
