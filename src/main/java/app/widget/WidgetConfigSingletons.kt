/*
 * Maps an integer kind to one fixed composable body for the widget configuration screens and list
 * rows, so one class can stand for many argument-free composable lambdas. invoke adapts the
 * Composer-taking function shape to a real composable call. It casts a @Composable lambda to
 * (Composer, Int) -> Unit and calls it with changed 0. Body then switches on kind. The top-bar
 * kinds 4 and 15 nest title singletons that are held elsewhere, and a kind not listed draws
 * nothing.
 */
package app.widget

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import app.widget2.WidgetContent
import com.drasara.nextgp_f1motogp.R

/**
 * The composable singletons (no captured values) of the widgets' configuration screens and list
 * rows: WidgetListScreen.lambda1..8 (kinds 3 to 10) and app.widget2.WidgetContent.lambdaA..E
 * (kinds 14 to 18). The decompiled files build them from `ScreenLambda(kind)` and
 * `ComposeLambda(kind)`; the tree's classes of those names hold other bodies, so they are here.
 * Each screen's singletons follow its source order: the top bar's title, the top bar, the save
 * button's icon, the header above the choices, then the options' headlines.
 */
class WidgetConfigSingletons(private val kind: Int) : (Composer, Int) -> Unit {

    /**
     * The caller's changed bits are not forwarded; the inner call always receives 0.
     */
    override fun invoke(composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (@Composable { Body() } as (Composer, Int) -> Unit)(composer, 0)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun Body() {
        // Computed for every kind, but only the two header kinds 6 and 17 use it.
        val headerPadding = Modifier.padding(dimensionResource(R.dimen.card_padding))
        // Kinds pair up across the two screens: 3/14 is the title, 4/15 the top bar, 5/16 the save
        // icon and 6/17 the header. The option headlines 7, 8 and 18 belong to one screen each.
        when (kind) {
            3, 14 -> Text(stringResource(R.string.app_name))
            // The title slot is the list screen's stored title singleton, cast to a composable
            // lambda; the cast is checked only when the top bar calls it.
            @Suppress("UNCHECKED_CAST")
            4 -> TopAppBar(title = WidgetListScreen.lambda1 as @Composable () -> Unit)
            @Suppress("UNCHECKED_CAST")
            15 -> TopAppBar(title = WidgetContent.lambdaA as @Composable () -> Unit)
            // Both screens' save buttons share the check icon, and the save string serves as its
            // content description for accessibility.
            5, 16 -> Icon(Icons.Filled.Check, contentDescription = stringResource(R.string.widget_config_save))
            6 -> Text(stringResource(R.string.widget_config_list_header), headerPadding)
            17 -> Text(stringResource(R.string.widget_config_single_header), headerPadding)
            7 -> Text(stringResource(R.string.widget_config_exclude_sprint))
            8 -> Text(stringResource(R.string.widget_config_current_week))
            18 -> Text(stringResource(R.string.widget_config_last_session))
            // The list widget's row separator (a Glance body, drawn inside a Glance Box).
            9 -> Spacer(GlanceModifier.height(1.dp))
            // Kind 10 (WidgetListScreen.lambda8): its body is not in the tree and nothing draws it.
            else -> {}
        }
    }
}
