/*
 * Turns a dialog result into a confirmed selection. On the positive button it maps the stored
 * indices in selection to entries of items and passes them to onConfirm; any other button does
 * nothing. Which constructor is used sets mode, and the two differ only in parameter order.
 */
package app.settings2

import app.ui2.DialogButton
import app.ui2.DialogResult as Result

class SelectionConfirmListener : pf.j_2<Any?, Any?> {

    val mode: Int

    // Mode 1: confirms a single selected index.
    constructor(onConfirm: pf.j_2<Any?, Any?>, selecteds: List<Any?>, selected: l1.y0_2<*>) {
        this.mode = 1
        this.onConfirm = onConfirm
        this.items = selecteds
        this.selection = selected
    }

    // Mode 0: confirms a list of selected indices.
    constructor(onConfirm: pf.j_2<Any?, Any?>, selection: l1.y0_2<*>, items: List<Any?>) {
        this.mode = 0
        this.onConfirm = onConfirm
        this.selection = selection
        this.items = items
    }

    val onConfirm: pf.j_2<Any?, Any?>
    val items: List<Any?>

    val selection: l1.y0_2<*>
    override fun invoke(arg1: Any?): Any? {
        arg1 as Result
        when (mode) {
            0 -> {
                // The double negation means this runs only when the button equals
                // DialogButton.ButtonPositive.
                if (!(arg1.button != DialogButton.ButtonPositive)) {
                    // Each number is converted with toInt() and used as an index into items, in
                    // selection order. An empty selection sends an empty list, duplicate indices
                    // give duplicate entries, and an index outside items throws
                    // IndexOutOfBoundsException before onConfirm runs.
                    val list = (selection.value as Iterable<Number>).map { this.items[it.toInt()] }
                    onConfirm.invoke(list)
                }
                return af.d0_2.a
            }

            else -> {
                if (!(arg1.button != DialogButton.ButtonPositive)) {
                    // Here selection.value must be a single Number; an out-of-range index throws
                    // before onConfirm is called.
                    val item = items[(selection.value as Number).toInt()]
                    onConfirm.invoke(item)
                }
                return af.d0_2.a
            }
        }
    }

}
