/*
 * Builds the widget configuration screen as a function object that the Scaffold calls with its
 * inner padding. Three MutableState holders are shared with SelectionToggle and
 * WidgetContent.savePreferences: the sport options, the session type options and the last-session
 * flag. The composables read these states during composition, so a change to any of them redraws
 * the spinners and the checkbox.
 */
package app.selection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import app.domain.RaceType
import app.domain.StepType
import app.ui5.ItemSelection
import app.ui5.SpinnerComponent
import app.widget2.SelectionToggle
import app.widget2.WidgetContent
import com.drasara.nextgp_f1motogp.R
import glance.config.ConfigurationApplier

/**
 * The single widget's configuration column: ComposeScreenLambda's case 4 (app/ui3/
 * ComposeScreenLambda.kt, an R8-merged dispatcher that stays out of the build), built here on its
 * own as the content of app.widget2.WidgetContent.SingleWidgetContent's Scaffold. Under a header in
 * the primary container colour: one sport and one session type, each picked in a drop-down (a pick
 * selects it alone and saves, app.widget2.SelectionToggle), then the "last session of this type"
 * row whose tap flips the flag and saves. [caseIndex] is the dispatcher's branch the caller passes
 * (always 4).
 */
class SelectionContent(
    private val controller: ConfigurationApplier,
    private val sportOptions: MutableState<List<ItemSelection>>,
    private val typeOptions: MutableState<List<ItemSelection>>,
    private val lastSessionState: MutableState<Boolean>,
    @Suppress("unused") private val caseIndex: Int,
) : (PaddingValues, Composer, Int) -> Unit {

    override fun invoke(paddingValues: PaddingValues, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (@Composable { Body(paddingValues) } as (Composer, Int) -> Unit)(composer, 0)
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Body(paddingValues: PaddingValues) {
        // The context is captured once per composition, and the label lambdas below use it to
        // resolve each enum's title resource.
        val context = LocalContext.current
        Column(Modifier.padding(paddingValues)) {
            Surface(Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.primaryContainer, content = WidgetContent.lambdaD as @Composable () -> Unit)
            val padding = Modifier.padding(dimensionResource(R.dimen.card_padding))
            // Index 0 puts the sports first; the session type selector swaps the lists and uses 1.
            val onSportSelected = remember(controller) { SelectionToggle(sportOptions, controller, typeOptions, lastSessionState, 0) }
            // The spinner hands back the chosen option's obj. first finds the matching
            // ItemSelection in the current list and throws NoSuchElementException when nothing
            // matches.
            SpinnerComponent(
                false, R.string.widget_config_sport_label, sportOptions.value,
                { context.getString((it as RaceType).getTitle()) },
                { obj -> onSportSelected(sportOptions.value.first { it.obj == obj }) },
                padding,
            )
            val onTypeSelected = remember(controller) { SelectionToggle(typeOptions, controller, sportOptions, lastSessionState, 1) }
            SpinnerComponent(
                false, R.string.widget_config_type_label, typeOptions.value,
                { context.getString((it as StepType).getTitle()) },
                { obj -> onTypeSelected(typeOptions.value.first { it.obj == obj }) },
                padding,
            )
            // The handler is remembered so clickable gets the same lambda on each recomposition.
            // It reads the states when clicked, not when created.
            val onClick = remember(controller) {
                {
                    // The flag is flipped before saving, so the stored preferences hold the new
                    // value.
                    lastSessionState.value = !lastSessionState.value
                    WidgetContent.savePreferences(controller, sportOptions, typeOptions, lastSessionState)
                }
            }
            // With onCheckedChange null the checkbox only displays the flag, and the row's
            // clickable takes the tap, so one click flips the flag once.
            ListItem(
                headlineContent = WidgetContent.lambdaE as @Composable () -> Unit,
                modifier = Modifier.clickable(onClick = onClick),
                leadingContent = { Checkbox(checked = lastSessionState.value, onCheckedChange = null) },
            )
        }
    }
}
