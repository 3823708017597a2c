/*
 * A selection callback that leaves only the tapped item selected in raceItems and then saves the
 * selection state through WidgetContent.savePreferences, with kind deciding which list goes in the
 * race slot.
 */
package app.widget2

import androidx.compose.runtime.MutableState
import app.ui5.ItemSelection
import glance.config.ConfigurationApplier

class SelectionToggle(
    @JvmField val raceItems: MutableState<List<ItemSelection>>,
    @JvmField val dataStore: ConfigurationApplier,
    @JvmField val otherItems: MutableState<List<ItemSelection>>,
    @JvmField val favoriteFlag: MutableState<Boolean>,
    @JvmField val kind: Int
) : (ItemSelection) -> Unit {

    override fun invoke(item: ItemSelection) {
        when (kind) {
            0 -> {
                // The selected flag follows equality with the tapped item, so every entry equal to
                // it becomes selected and all others are cleared.
                raceItems.value = raceItems.value.map {
                    it.withSelected(it == item)
                }
                WidgetContent.savePreferences(dataStore, raceItems, otherItems, favoriteFlag)
            }
            else -> {
                raceItems.value = raceItems.value.map {
                    it.withSelected(it == item)
                }
                // Here otherItems fills the race slot and raceItems the step slot; savePreferences
                // writes nothing unless both lists hold a selected entry.
                WidgetContent.savePreferences(dataStore, otherItems, raceItems, favoriteFlag)
            }
        }
    }
}
