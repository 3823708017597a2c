package animation

import androidx.compose.runtime.State

/** Open/closed state of a panel; [openState] is true while the panel is open. */
class PanelState(val openState: State<Boolean>)
