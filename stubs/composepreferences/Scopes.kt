// Stand-in for the compose preferences library (MFlisar ComposePreferences with its ComposeDialogs
// dialogs and colour picker), which the registry does not serve: only the members the settings
// screens call, drawn as plain Material 3 rows and AlertDialogs.
package scope

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import section.PreferenceSectionScope

/** Receiver of the preference rows. */
interface PreferenceScope

internal object ScreenScope : PreferenceSectionScope

/** A scrolling column of preference rows. */
@Composable
fun PreferenceScreen(modifier: Modifier = Modifier, content: @Composable PreferenceScope.() -> Unit) {
    Column(modifier.verticalScroll(rememberScrollState())) { ScreenScope.content() }
}
