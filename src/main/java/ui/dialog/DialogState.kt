package ui.dialog

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Scope of a dialog shown by [DialogHost].
 */
class DialogState(state: DialogHostState) {
    /** The state the dialog was opened with. */
    val rememberedState: MutableState<DialogHostState> = mutableStateOf(state)

    /** Visibility transition of the dialog. */
    val visible: MutableTransitionState<Boolean> = MutableTransitionState(false)
}
