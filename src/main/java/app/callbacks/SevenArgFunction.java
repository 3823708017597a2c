/*
 * Declares a callback taking seven arguments, including a Boolean and an Integer, and returning
 * Object.
 */
package app.callbacks;

public interface SevenArgFunction extends af.e_2 {
   Object invoke(Object first, Boolean second, Object third, Object fourth, Object fifth, l1.r_2 sixth, Integer seventh);
}
