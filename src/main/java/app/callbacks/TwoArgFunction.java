/*
 * Declares a callback taking two untyped arguments and returning an untyped result.
 */
package app.callbacks;

public interface TwoArgFunction extends af.e_2 {
   Object invoke(Object first, Object second);
}
