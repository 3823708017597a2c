/*
 * Holds five colors and wraps each preference slot so its content inherits a content color and,
 * for text, a text style. Icon uses iconColor. Title and Summary pair their color with the
 * matching text style from the given PreferenceStyle. Widget uses dividerColor with labelMedium
 * and lays its content out in a Row. The colors are fixed for each instance, so a changed palette
 * needs a new instance.
 */
package app.preference

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import compose.button.PreferenceStyle

class PreferenceSection(
    val containerColor: Color,
    val titleColor: Color,
    val summaryColor: Color,
    val iconColor: Color,
    val dividerColor: Color,
) {

    @Composable
    fun Icon(
        modifier: Modifier,
        content: @Composable () -> Unit,
    ) {
        // rememberUpdatedState holds the latest color, and reading value here hands the content
        // the color from this composition.
        val color = rememberUpdatedState(iconColor)
        CompositionLocalProvider(LocalContentColor provides color.value) {
            Box(modifier) { content() }
        }
    }

    @Composable
    fun Title(
        preferenceStyle: PreferenceStyle,
        content: @Composable () -> Unit,
    ) {
        val color = rememberUpdatedState(titleColor)
        val textStyle = preferenceStyle.titleTextStyle
        CompositionLocalProvider(LocalContentColor provides color.value) {
            ProvideTextStyle(textStyle) { content() }
        }
    }

    @Composable
    fun Summary(
        preferenceStyle: PreferenceStyle,
        content: @Composable () -> Unit,
    ) {
        val color = rememberUpdatedState(summaryColor)
        val textStyle = preferenceStyle.summaryTextStyle
        CompositionLocalProvider(LocalContentColor provides color.value) {
            ProvideTextStyle(textStyle) { content() }
        }
    }

    /**
     * The Row gives content the RowScope it requires, and text inside defaults to labelMedium
     * unless it sets its own style.
     */
    @Composable
    fun Widget(
        content: @Composable RowScope.() -> Unit,
        modifier: Modifier,
    ) {
        val color = rememberUpdatedState(dividerColor)
        val textStyle = MaterialTheme.typography.labelMedium
        CompositionLocalProvider(LocalContentColor provides color.value) {
            ProvideTextStyle(textStyle) {
                Row(modifier) { content() }
            }
        }
    }
}
