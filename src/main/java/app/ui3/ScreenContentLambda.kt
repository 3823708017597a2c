/*
 * Builds the scrolling body of the widget configuration screen from five pieces of state that the
 * caller owns: two ItemSelection lists, two Boolean options, and the ConfigurationApplier they are
 * saved through. invoke runs Body on the caller's composer, and Body lays out the header, two
 * checkbox lists and two switch rows. A tap on an option row flips its own Boolean and then passes
 * all five pieces of state to saveSelections. The stored configuration therefore covers the whole
 * screen, not only the item that changed.
 */
package app.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.domain.RaceType
import app.domain.StepType
import app.ui5.ItemSelection
import app.ui5.dimmedTextColor
import app.widget.SelectionToggle
import app.widget.WidgetListScreen
import com.drasara.nextgp_f1motogp.R
import glance.config.ConfigurationApplier

/**
 * The list widget's configuration column: ScreenLambda's kind 5 (app/ui3/ScreenLambda.kt, an
 * R8-merged dispatcher that stays out of the build), built here on its own as the content of
 * WidgetListScreen.Content's Scaffold. Under a header in the app bars' colour: the sports and the
 * session types, several of each (a tap toggles one and saves, app.widget.SelectionToggle), then
 * the two options (leave out sprint races, only the current week), each a row with a switch whose
 * tap flips it and saves. [kind] is the dispatcher's branch number the caller passes (always 5).
 */
class ScreenContentLambda(
    private val configurationState: ConfigurationApplier,
    private val sportsState: MutableState<List<ItemSelection>>,
    private val typesState: MutableState<List<ItemSelection>>,
    private val firstOptionState: MutableState<Boolean>,
    private val secondOptionState: MutableState<Boolean>,
    @Suppress("unused") private val kind: Int,
) : (PaddingValues, Composer, Int) -> Unit {

    /**
     * The body is cast to a plain (Composer, Int) function and called with the caller's composer
     * and 0. The incoming changed bits are not forwarded, and paddingValues reaches Body only
     * through the lambda's capture.
     */
    override fun invoke(paddingValues: PaddingValues, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (@Composable { Body(paddingValues) } as (Composer, Int) -> Unit)(composer, 0)
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Body(paddingValues: PaddingValues) {
        // The Scaffold's inner padding comes first, so the content stays clear of its bars;
        // verticalScroll lets the lists and options scroll once they outgrow the screen.
        Column(Modifier.padding(paddingValues).verticalScroll(rememberScrollState())) {
            // The header fills the width and takes dimmedTextColor; its content is
            // WidgetListScreen.lambda4, cast to a composable that takes no arguments.
            Surface(Modifier.fillMaxWidth(), color = dimmedTextColor, content = WidgetListScreen.lambda4 as @Composable () -> Unit)
            // One card-padding modifier is built per composition and shared by both lists.
            val padding = Modifier.padding(dimensionResource(R.dimen.card_padding))
            // Each callback gets its own list's state first; 0 marks the sports, 1 the session types.
            val onSportSelected = remember(configurationState) {
                // Keyed on configurationState alone, so a new applier rebuilds the toggle. Across
                // other recompositions the toggle built first is kept, together with the state
                // objects it captured then.
                SelectionToggle(sportsState, configurationState, typesState, firstOptionState, secondOptionState, 0)
            }
            // Reading sportsState.value here makes Body recompose when the list changes. Each
            // entry's obj is cast to RaceType for its title, so any other type throws
            // ClassCastException.
            ChoiceList(R.string.widget_config_sport_label, sportsState.value, { stringResource((it as RaceType).getTitle()) }, onSportSelected, padding)
            val onTypeSelected = remember(configurationState) {
                // Built like the sports toggle but with the two lists swapped, so typesState is
                // the list it edits, and sportsState is still passed along for the save.
                SelectionToggle(typesState, configurationState, sportsState, firstOptionState, secondOptionState, 1)
            }
            // Session-type entries must hold StepType objects, because they are cast the same way
            // as the sports entries.
            ChoiceList(R.string.widget_config_type_label, typesState.value, { stringResource((it as StepType).getTitle()) }, onTypeSelected, padding)
            // Each option row owns one Boolean state; the two headlines come from
            // WidgetListScreen.lambda5 and lambda6.
            OptionRow(WidgetListScreen.lambda5 as @Composable () -> Unit, firstOptionState)
            OptionRow(WidgetListScreen.lambda6 as @Composable () -> Unit, secondOptionState)
        }
    }

    /** The labelled list of [items]; a tap on an entry hands it to [onSelected]. */
    @Composable
    private fun ChoiceList(
        labelRes: Int,
        items: List<ItemSelection>,
        itemLabel: @Composable (Any?) -> String,
        onSelected: (ItemSelection) -> Unit,
        modifier: Modifier,
    ) {
        // The label and the entries share the caller's card padding. Each entry is a full-width
        // row, so a tap anywhere across it counts.
        Column(modifier) {
            Text(stringResource(labelRes), style = MaterialTheme.typography.titleSmall)
            items.forEach { selection ->
                Row(Modifier.fillMaxWidth().clickable { onSelected(selection) }, verticalAlignment = Alignment.CenterVertically) {
                    // With onCheckedChange null the checkbox takes no input of its own, and the
                    // row's clickable handles the tap; checked only mirrors isSelected as it was
                    // passed in.
                    Checkbox(checked = selection.isSelected, onCheckedChange = null)
                    // itemLabel receives the wrapped obj rather than the ItemSelection, which is
                    // why the callers cast it to RaceType or StepType.
                    Text(itemLabel(selection.obj))
                }
            }
        }
    }

    /** An option: its headline and a switch; a tap flips [state] and saves every choice. */
    @Composable
    private fun OptionRow(headline: @Composable () -> Unit, state: MutableState<Boolean>) {
        // Remembered with configurationState as its key, so each row keeps the click lambda it
        // first built until the applier changes.
        val onClick = remember(configurationState) {
            {
                // The flip comes before the save, so saveSelections sees the new value. For
                // example, a switch showing on turns off, and false is stored together with both
                // lists and the other option.
                state.value = !state.value
                WidgetListScreen.saveSelections(configurationState, sportsState, typesState, firstOptionState, secondOptionState)
            }
        }
        // The switch also has a null onCheckedChange, so the ListItem's clickable is the only way
        // to change the option.
        ListItem(
            headlineContent = headline,
            modifier = Modifier.clickable(onClick = onClick),
            trailingContent = { Switch(checked = state.value, onCheckedChange = null) },
        )
    }
}
