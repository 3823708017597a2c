/*
 * Immutable pair of y2.s values, compared by value as a data class.
 */
package app.calendar

internal data class ItemCoordinates(
    val itemRootCoordinates: y2.s,
    val firstDayCoordinates: y2.s,
)
