// Stand-in for the compose preferences library (MFlisar ComposePreferences with its ComposeDialogs
// dialogs and colour picker), which the registry does not serve: only the members the settings
// screens call, drawn as plain Material 3 rows and AlertDialogs.
package section

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import scope.PreferenceScope

/** Receiver of the rows of one titled section. */
interface PreferenceSectionScope : PreferenceScope

/** A section title, then its rows. */
@Composable
fun PreferenceScope.PreferenceSection(title: String, content: @Composable PreferenceSectionScope.() -> Unit) {
    Text(title, Modifier.padding(start = 16.dp, top = 16.dp, bottom = 4.dp),
        color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleSmall)
    (this as? PreferenceSectionScope ?: object : PreferenceSectionScope {}).content()
}
