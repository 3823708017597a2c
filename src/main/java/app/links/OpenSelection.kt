package app.links

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ui5.ItemSelection

/** A tap on a selection row: the row's object becomes the value of the [scope] state it selects. */
@Suppress("UNCHECKED_CAST")
fun openSelection(selection: ItemSelection, context: Context, scope: Any) {
    (scope as MutableState<Any?>).value = selection.obj
}
