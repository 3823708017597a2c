/*
 * Draws caller-supplied content inside a Box with the given modifier, optionally under a themed
 * text style.
 */
package app.ui4

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ThemedContentLambda(
    val modifier: Modifier,
    val content: @Composable () -> Unit,
    val caseId: Int
) {
    @Composable
    operator fun invoke() {
        // caseId 1 adds the headlineSmall style, and any other value draws the plain box.
        when (this.caseId) {
            // Applies the theme's text style to the boxed content.
            1 -> ProvideTextStyle(MaterialTheme.typography.headlineSmall) {
                Box(modifier = this.modifier) { content() }
            }

            else -> Box(modifier = this.modifier) { content() }
        }
    }
}
