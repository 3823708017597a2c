/*
 * Holds a callback and two nullable y2.s values, both starting null.
 */
package app.calendar

internal class ItemPlacement(
    val onItemPlaced: (ItemCoordinates) -> Unit,
) {
    var itemRootCoordinates: y2.s? = null
    var firstDayCoordinates: y2.s? = null
}
