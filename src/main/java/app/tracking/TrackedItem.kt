package app.tracking

import androidx.compose.ui.geometry.Offset

/** An item whose position [tracker] records under [key]; [offsetProvider] gives its extra shift. */
class TrackedItem(val key: Any, val tracker: PositionTracker, val offsetProvider: () -> Offset)
