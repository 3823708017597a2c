// Stand-in for the compose preferences library (MFlisar ComposePreferences with its ComposeDialogs
// dialogs and colour picker), which the registry does not serve: only the members the settings
// screens call, drawn as plain Material 3 rows and AlertDialogs.
package dialogs

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Minimum size of a row's trailing content. */
class ContentSize(val width: Dp = 0.dp, val height: Dp = 0.dp)

/** A dialog button; an empty text hides it. */
class DialogButton(val text: String)

class DialogButtons(val positive: DialogButton, val negative: DialogButton)

/** What closed a dialog. */
class DialogEvent(val isPositiveButton: Boolean)
