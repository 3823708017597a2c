/*
 * Toggles one entry of a selection list and writes the result straight to the widget state. Each
 * call replaces firstItems.value with a new list and then calls WidgetListScreen.saveSelections,
 * so the stored preferences follow every tap. caseIndex only decides whether firstItems is saved
 * as the race-type list (0) or as the step-type list (any other value).
 */
package app.widget

import androidx.compose.runtime.MutableState
import app.ui5.ItemSelection
import glance.config.ConfigurationApplier

class SelectionToggle(
    private val firstItems: MutableState<List<ItemSelection>>,
    private val configurationState: ConfigurationApplier,
    private val secondItems: MutableState<List<ItemSelection>>,
    private val firstFlag: MutableState<Boolean>,
    private val secondFlag: MutableState<Boolean>,
    private val caseIndex: Int
) : (ItemSelection) -> Unit {
    override fun invoke(item: ItemSelection) {
        when (caseIndex) {
            0 -> {
                // An entry equal to item gets the opposite of item.isSelected, and every other
                // entry keeps its own flag. For example, [A on, B off] toggled with B becomes [A
                // on, B on], and toggled with A becomes [A off, B off].
                firstItems.value = firstItems.value.map { value ->
                    value.withSelected(
                        (value == item && !item.isSelected) || (
                                value != item && value.isSelected
                                )
                    )
                }
                // Runs after the assignment above, so the newly toggled list is the one written to
                // the preferences.
                WidgetListScreen.saveSelections(
                    configurationState = configurationState,
                    raceTypes = firstItems,
                    stepTypes = secondItems,
                    excludeSprintRaces = firstFlag,
                    excludeOtherRaces = secondFlag
                )
            }
            else -> {
                firstItems.value = firstItems.value.map { value ->
                    value.withSelected(
                        (value == item && !item.isSelected) || (
                                value != item && value.isSelected
                                )
                    )
                }
                // The roles swap here: secondItems goes in as raceTypes, and the toggled
                // firstItems goes in as stepTypes.
                WidgetListScreen.saveSelections(
                    configurationState = configurationState,
                    raceTypes = secondItems,
                    stepTypes = firstItems,
                    excludeSprintRaces = firstFlag,
                    excludeOtherRaces = secondFlag
                )
            }
        }
    }
}
