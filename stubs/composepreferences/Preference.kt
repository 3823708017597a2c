// Stand-in for the compose preferences library (MFlisar ComposePreferences with its ComposeDialogs
// dialogs and colour picker), which the registry does not serve: only the members the settings
// screens call, drawn as plain Material 3 rows and AlertDialogs.
package preference

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import compose.button.PreferenceStyle
import dependency.Dependency
import dialogs.ContentSize
import scope.PreferenceScope
import theme.AlwaysEnabled
import theme.LocalPreferenceSettings

/** Layout of a row: the minimum size of its trailing content. */
class PreferenceItemSetup(val contentSize: ContentSize = ContentSize())

/**
 * One row: icon, title, summary and trailing content, clickable while enabled; a hidden row
 * draws nothing.
 */
@Composable
fun PreferenceScope.BasePreference(
    modifier: Modifier?,
    enabled: Dependency,
    visible: Dependency,
    title: String,
    subtitle: String?,
    icon: (@Composable () -> Unit)?,
    onClick: (() -> Unit)?,
    itemStyle: PreferenceStyle,
    itemSetup: PreferenceItemSetup,
    titleRenderer: (@Composable (String) -> Unit)?,
    subtitleRenderer: (@Composable (String) -> Unit)?,
    filterTags: List<String>?,
    content: (@Composable () -> Unit)?,
) {
    if (!visible.state()) return
    val isEnabled = enabled.state()
    val titleText = titleRenderer ?: { Text(it) }
    val subtitleText = subtitleRenderer ?: { Text(it) }
    ListItem(
        modifier = (modifier ?: Modifier).fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(enabled = isEnabled, onClick = onClick) else Modifier)
            .alpha(if (isEnabled) 1f else 0.38f),
        headlineContent = {
            ProvideTextStyle(itemStyle.titleTextStyle ?: LocalTextStyle.current) { titleText(title) }
        },
        supportingContent = subtitle?.let {
            { ProvideTextStyle(itemStyle.summaryTextStyle ?: LocalTextStyle.current) { subtitleText(it) } }
        },
        leadingContent = icon,
        trailingContent = content?.let {
            { Box(Modifier.defaultMinSize(itemSetup.contentSize.width, itemSetup.contentSize.height)) { it() } }
        },
        colors = ListItemDefaults.colors(),
    )
}

/** A row that runs [onClick]. */
@Composable
fun PreferenceScope.ActionPreference(
    onClick: () -> Unit,
    title: String,
    enabled: Dependency = AlwaysEnabled,
    visible: Dependency = AlwaysEnabled,
    summary: String? = null,
    icon: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    colors: PreferenceStyle = LocalPreferenceSettings.current.style.defaultItemStyle,
) {
    BasePreference(null, enabled, visible, title, summary, icon, onClick, colors, PreferenceItemSetup(),
        null, null, null, trailing)
}

/** A row with a switch; a click on the row toggles it. */
@Composable
fun PreferenceScope.PreferenceBool(
    value: Boolean,
    onValueChange: (Boolean) -> Unit,
    title: String,
    enabled: Dependency = AlwaysEnabled,
    visible: Dependency = AlwaysEnabled,
    summary: String? = null,
    icon: (@Composable () -> Unit)? = null,
    style: PreferenceStyle = LocalPreferenceSettings.current.style.defaultItemStyle,
) {
    BasePreference(null, enabled, visible, title, summary, icon, { onValueChange(!value) }, style,
        PreferenceItemSetup(), null, null, null) {
        Switch(value, onValueChange, enabled = enabled.state())
    }
}
