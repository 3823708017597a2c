/*
 * Declares a marker interface with no methods of its own.
 */
package app.callbacks;

public interface MarkerC extends af.e_2 {
}
