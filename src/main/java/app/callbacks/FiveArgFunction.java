/*
 * Declares a callback taking five untyped arguments and returning an untyped result.
 */
package app.callbacks;

public interface FiveArgFunction extends af.e_2 {
   Object invoke(Object first, Object second, Object third, Object fourth, Object fifth);
}
