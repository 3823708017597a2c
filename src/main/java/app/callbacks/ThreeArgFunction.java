/*
 * Declares a callback taking three untyped arguments and returning an untyped result.
 */
package app.callbacks;

public interface ThreeArgFunction extends af.e_2 {
   Object invoke(Object first, Object second, Object third);
}
