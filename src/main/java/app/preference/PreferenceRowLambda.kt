/*
 * Draws one preference item through PreferenceItemLayout using the style from state, then adds an
 * optional full-width spacer whose height is state.padding.
 */
package app.preference

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui2.ThemeState

class PreferenceRowLambda(
    private val state: ThemeState,
    private val leading: (@Composable () -> Unit)?,
    private val title: (@Composable () -> Unit)?,
    private val summary: (@Composable () -> Unit)?,
    private val trailing: (@Composable RowScope.() -> Unit)?,
    private val colors: ItemSetup,
) {

    @Composable
    operator fun invoke(modifier: Modifier) {
        val style = state.style
        val padding = state.padding
        PreferenceItemLayout(modifier, leading, title, summary, trailing, colors, style)
        // Optional gap below the item.
        if (padding != 0.dp) {
            Spacer(Modifier.height(padding).fillMaxWidth(1f))
        }
    }
}
