/*
 * Declares a marker interface with no methods of its own.
 */
package app.callbacks;

public interface MarkerI extends af.e_2 {
}
