// Stand-in for the compose preferences library (MFlisar ComposePreferences with its ComposeDialogs
// dialogs and colour picker), which the registry does not serve: only the members the settings
// screens call, drawn as plain Material 3 rows and AlertDialogs.
package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import compose.button.PreferenceStyle
import dependency.Dependency

val AlwaysEnabled: Dependency = Dependency { true }

class PreferenceStyles(val defaultItemStyle: PreferenceStyle = PreferenceStyle())

class PreferenceSettings(val style: PreferenceStyles = PreferenceStyles())

val LocalPreferenceSettings = staticCompositionLocalOf { PreferenceSettings() }

/** The default row style. */
@Composable
fun preferenceColors(): PreferenceStyle = LocalPreferenceSettings.current.style.defaultItemStyle
