// Stand-in for the compose preferences library (MFlisar ComposePreferences with its ComposeDialogs
// dialogs and colour picker), which the registry does not serve: only the members the settings
// screens call, drawn as plain Material 3 rows and AlertDialogs.
package items

import androidx.compose.runtime.Composable

/** How a list dialog draws the label of an item. */
class ItemContents<T>(val label: @Composable (T) -> String)
