/*
 * Pairs an arbitrary object with a flag; withSelected copies it changing only that flag.
 */
package app.ui5

// Item selection data
data class ItemSelection(
    val obj: Any?,
    val isSelected: Boolean
) {
    fun withSelected(isSelected: Boolean) = ItemSelection(
        obj = obj,
        isSelected = isSelected
    )
}
