package app.ui

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DragHandle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui5.ItemSelection
import sh.calvin.reorderable.ReorderableCollectionItemScope

/** The text of a selection row: its object as text. */
@Composable
fun SelectionHeadline(selection: ItemSelection) {
    Text(selection.obj.toString())
}

/** The mark of a selection row: on when the row is the selected one. */
@Composable
fun SelectionLeading(selection: ItemSelection) {
    RadioButton(selected = selection.isSelected, onClick = null)
}

/** The handle a reorderable row is dragged by; the start of a drag is felt on [view]. */
@Composable
fun DragHandle(itemScope: ReorderableCollectionItemScope, view: View) {
    with(itemScope) {
        IconButton(
            onClick = {},
            modifier = Modifier.draggableHandle(onDragStarted = { view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS) }),
        ) {
            Icon(Icons.Filled.DragHandle, contentDescription = null)
        }
    }
}
