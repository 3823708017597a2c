/*
 * Declares a callback taking four untyped arguments and returning an untyped result.
 */
package app.callbacks;

public interface FourArgFunction extends af.e_2 {
   Object invoke(Object first, Object second, Object third, Object fourth);
}
