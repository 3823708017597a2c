/*
 * Declares a callback taking one untyped argument and returning an untyped result.
 */
package app.callbacks;

public interface OneArgFunction extends af.e_2 {
   Object invoke(Object argument);
}
