// Stand-in for the compose preferences library (MFlisar ComposePreferences with its ComposeDialogs
// dialogs and colour picker), which the registry does not serve: only the members the settings
// screens call, drawn as plain Material 3 rows and AlertDialogs.
package state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf

class DialogState(private val shown: MutableState<Boolean>) {
    val visible: Boolean get() = shown.value
    val isVisible: Boolean get() = shown.value
    fun show() { shown.value = true }
    fun dismiss() { shown.value = false }
}

@Composable
fun rememberDialogState(): DialogState = DialogState(rememberSaveable { mutableStateOf(false) })
