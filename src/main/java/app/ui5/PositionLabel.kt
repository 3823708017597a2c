/*
 * Draws either a position or a string resource as a lambda that the caller invokes directly with
 * its composer; PaywallContent, for example, calls it with index + 1 and mode 0. invoke first
 * checks the changed bits and skips the whole group when that is allowed, and otherwise picks the
 * renderer by mode.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui5

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

/**
 * Two text renderers keyed by mode. Mode 0 shows index as "#n" in a column aligned to the centre.
 * Other modes pass index to stringResource and draw the returned text.
 */
class PositionLabel(@JvmField val index: Int, @JvmField val mode: Int) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Same early-return test as the other renderers: changed 2 gives needsCompose false.
        val needsCompose = (changed and 3) != 2
        // Bit 0 of changed is passed through to shouldExecute as its flags argument.
        val forceFlag = changed and 1
        if (!composer.shouldExecute(needsCompose, forceFlag)) {
            // Skipping to the group's end keeps this group's previous output in place of running
            // either renderer.
            composer.skipToGroupEnd()
            return
        }
        // Any mode other than 0 reads index as a string resource id, not as a number to print, so
        // only mode 0 fits ranks.
        when (mode) {
            0 -> {
                // Example: index 3 gives "#3". A negative index keeps its sign, as in "#-1".
                val label = "#" + index
                (@Composable {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // Color.Unspecified lets the text take its colour from the style or from
                        // the surrounding content colour.
                        Text(label, color = Color.Unspecified, style = MaterialTheme.typography.titleSmall)
                    }
                } as (Composer, Int) -> Unit)(composer, 0)
            }
            else -> {
                (@Composable { Text(stringResource(index)) } as (Composer, Int) -> Unit)(composer, 0)
            }
        }
    }
}
