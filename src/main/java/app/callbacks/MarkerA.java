/*
 * Declares a marker interface with no methods of its own.
 */
package app.callbacks;

public interface MarkerA extends af.e_2 {
}
