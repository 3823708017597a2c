// Stand-in for the compose preferences library (MFlisar ComposePreferences with its ComposeDialogs
// dialogs and colour picker), which the registry does not serve: only the members the settings
// screens call, drawn as plain Material 3 rows and AlertDialogs.
package selection

import androidx.compose.runtime.MutableState

/** How the rows of a list dialog are selected: by index. */
sealed class SelectionMode

class SingleSelect(val selected: MutableState<Int>, val selectOnClick: Boolean) : SelectionMode()

class MultiSelect(val selected: MutableState<List<Int>>) : SelectionMode()
