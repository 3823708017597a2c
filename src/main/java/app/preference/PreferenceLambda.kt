/*
 * Renders one of two things, picked by kind: 0 draws a preference item with clipping,
 * enabled-state styling, an optional click handler and a fade driven by an animation, and any
 * other value hosts the settings list inside a snackbar scaffold. The six Any? fields change
 * meaning with kind and are cast on each invoke. A caller must therefore pass the types that match
 * the chosen branch, or the cast fails during composition.
 */
package app.preference

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import compose.button.PreferenceStyle
import app.prefs.RaceDataSync
import app.prefs.RaceTypePreferences
import app.settings.control.SettingsController
import app.settings.ui.SettingsList
import app.settings.ui.enabledStateModifier
import app.state.EnabledStateSource
import app.ui.scaffold.SnackbarScaffold
import kotlinx.coroutines.CoroutineScope

class PreferenceLambda(
    private val style: Any?,
    private val content: Any?,
    private val scope: Any?,
    private val state: Any?,
    private val action: Any?,
    private val values: Any?,
    private val kind: Int,
) {

    @Composable
    operator fun invoke() {
        if (kind == 0) {
            val preferenceStyle = style as PreferenceStyle
            val itemContent = content as @Composable (Modifier) -> Unit
            val modifier = scope as Modifier
            val enabledSource = state as EnabledStateSource
            val onClick = action as (() -> Unit)?
            val progress = values as Animatable<Float, AnimationVector1D>
            Column(modifier = Modifier.padding(preferenceStyle.contentPadding)) {
                val stateEnabled = enabledSource.collectEnabled()
                with(LocalDensity.current) { (progress.value * 8).dp.toPx() }
                // The fade inverts progress: 0 gives full opacity, 0.25 gives 0.75, and 1 hides
                // the item.
                val alpha = 1f - progress.value
                // composed defers enabledStateModifier until the modifier is applied, so it runs
                // in the composition of the element that uses it.
                val itemModifier = modifier
                    .clip(preferenceStyle.shape)
                    .then(Modifier.composed { enabledStateModifier(stateEnabled) })
                // A disabled item or a null onClick gets no clickable, so it has no ripple and no
                // click semantics.
                val clickModifier = if (stateEnabled.value && onClick != null) {
                    if (onClick != null) {
                        // remember keyed on onClick keeps one wrapper lambda across recompositions
                        // until onClick changes.
                        val onItemClick = remember(onClick) { { onClick() } }
                        Modifier.clickable(onClick = onItemClick)
                    } else {
                        Modifier
                    }
                } else {
                    Modifier
                }
                // Order matters: clip sits before clickable so the ripple stays inside the shape,
                // and alpha comes last so the whole item fades.
                itemContent(itemModifier.then(clickModifier).then(Modifier.alpha(alpha)))
            }
        } else {
            val snackbarHostState = style as SnackbarHostState
            val sync = content as RaceDataSync
            val context = scope as Context
            val controller = state as SettingsController
            val coroutineScope = action as CoroutineScope
            val preferences = values as RaceTypePreferences
            // Snackbars for this list appear through the same host state that is passed to the
            // scaffold.
            SnackbarScaffold(snackbarHostState) {
                SettingsList(sync, context, controller, coroutineScope, preferences)
            }
        }
    }
}
