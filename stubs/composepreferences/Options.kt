// Stand-in for the compose preferences library (MFlisar ComposePreferences with its ComposeDialogs
// dialogs and colour picker), which the registry does not serve: only the members the settings
// screens call, drawn as plain Material 3 rows and AlertDialogs.
package options

/** How a selection row offers its choices (here always a dialog). */
class ListStyle(val showValueBelowTitle: Boolean)
