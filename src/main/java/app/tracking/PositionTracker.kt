package app.tracking

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.geometry.Offset

/** Latest position of each tracked item, by key; readers recompose when one moves. */
class PositionTracker {
    val positions = mutableStateMapOf<Any, Offset>()

    fun updatePosition(key: Any, position: Offset) {
        positions[key] = position
    }
}
