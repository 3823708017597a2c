// Stand-in for the compose preferences library (MFlisar ComposePreferences with its ComposeDialogs
// dialogs and colour picker), which the registry does not serve: only the members the settings
// screens call, drawn as plain Material 3 rows and AlertDialogs.
package dependency

/** Whether a row is enabled (or shown). */
fun interface Dependency {
    fun state(): Boolean
}
