package app.widget2

import app.ui5.ItemSelection
import glance.config.b_2
import app.race.notify.y0_2

class SelectionToggle(
    @JvmField val raceItems: y0_2<List<ItemSelection<Any?>>>,
    @JvmField val dataStore: b_2,
    @JvmField val otherItems: y0_2<List<ItemSelection<Any?>>>,
    @JvmField val favoriteFlag: y0_2<Boolean>,
    @JvmField val kind: Int
) : (ItemSelection<Any?>) -> Unit {

    override fun invoke(item: ItemSelection<Any?>) {
        // Kind 0 means raceItems holds races. Otherwise it holds steps, so the two lists swap
        // places in the save call.
        when (kind) {
            0 -> {
                // Selection goes to every item equal to the tapped one and is cleared on all
                // others.
                raceItems.value = raceItems.value.map {
                    it.copy(selected = it == item)
                }
                WidgetContent.savePreferences(dataStore, raceItems, otherItems, favoriteFlag)
            }
            else -> {
                raceItems.value = raceItems.value.map {
                    it.copy(selected = it == item)
                }
                WidgetContent.savePreferences(dataStore, otherItems, raceItems, favoriteFlag)
            }
        }
    }
}
