/*
 * A composable lambda class that draws the screen's top app bar with a back button, action content
 * and an optional block below the bar. The bar, the block and their content all take their colours
 * from dimmedTextColor and accentColor, so the block shares the bar's colours. StepBadgeRenderer
 * mode 1 pads the block by elevation.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui5

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.drasara.nextgp_f1motogp.R

/**
 * Columna con barra de cabecera, contenido final opcional y divisores.
 */
class RaceTopBar(
    @JvmField val header: @Composable () -> Unit,
    @JvmField val content: @Composable RowScope.() -> Unit,
    @JvmField val trailing: ((Composer, Int) -> Unit)?,
    @JvmField val showDivider: Boolean,
    @JvmField val enabled: Boolean,
    @JvmField val onClick: () -> Unit,
    /** Used only for the trailing block's padding. */
    @JvmField val elevation: Float,
) : (Composer, Int) -> Unit {

    /**
     * Lays out, top to bottom, the header bar, then the trailing block if present, then an
     * optional divider.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(composer: Composer, changed: Int) {
        // This is false only when the low two bits of changed are exactly 2; forceFlag below is
        // bit 0 alone.
        val shouldCompose = (changed and 3) != 2
        val forceFlag = changed and 1
        if (composer.shouldExecute(shouldCompose, forceFlag)) {
            (@Composable {
                Column {
                    // The container, the title, the action icons and the navigation icon all take
                    // the two shell colours, which follow the accent app bar setting.
                    val barColors = TopAppBarDefaults.topAppBarColors(containerColor = dimmedTextColor, titleContentColor = accentColor, actionIconContentColor = accentColor, navigationIconContentColor = accentColor)
                    // The navigation icon depends only on enabled and onClick.
                    TopAppBar(
                        title = header,
                        navigationIcon = {
                            IconButton(onClick = onClick, enabled = enabled) {
                                // The back string resource is the icon's content description,
                                // which accessibility services read.
                                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back))
                            }
                        },
                        actions = content,
                        colors = barColors,
                    )
                    // A non-null trailing adds its block and its own Divider. With showDivider
                    // also set, two dividers follow each other.
                    if (trailing != null) {
                        // Uses the same container and content colours as the bar above.
                        Surface(Modifier.fillMaxWidth(), color = dimmedTextColor, contentColor = accentColor) {
                            // Mode 1 pads trailing by elevation dp on start, end and bottom, with
                            // none on top; for example, 4 gives 4dp on those three sides.
                            StepBadgeRenderer(elevation, 1, trailing)(androidx.compose.runtime.currentComposer, 0)
                        }
                        Divider()
                    }
                    if (showDivider) {
                        Divider()
                    }
                }
            } as (Composer, Int) -> Unit)(composer, 0)
        } else {
            // A skip keeps the previously emitted bar unchanged.
            composer.skipToGroupEnd()
        }
    }
}
