// Stand-in for the compose preferences library (MFlisar ComposePreferences with its ComposeDialogs
// dialogs and colour picker), which the registry does not serve: only the members the settings
// screens call, drawn as plain Material 3 rows and AlertDialogs.
package compose.button

import androidx.compose.ui.text.TextStyle

/** Text styles of a row; null keeps the Material 3 default. */
class PreferenceStyle(val titleTextStyle: TextStyle? = null, val summaryTextStyle: TextStyle? = null)
