/*
 * Compose preference rows for a settings screen, plus two composables that build whole settings
 * screens. Each preference composable renders its row through BasePreference and keeps its own
 * dialog state from rememberDialogState. A tap on the row opens a dialog whose edit lives in local
 * state. The caller's callback is invoked only when the dialog reports an event with
 * isPositiveButton, so cancelling or dismissing leaves the value untouched. The two screen
 * composables collect the context, a coroutine scope, both stores, the theme config and the
 * premium flag, then pass them all to the screen content composables.
 */
package settings

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import colorpicker.ColorPicker
import colorpicker.ColorPickerController
import com.drasara.commons.ui.premium.rememberHasPremium
import com.drasara.nextgp_f1motogp.R
import components.Dialog
import components.DialogList
import components.appBarStyle
import components.barColors
import app.prefs.PreferencesStore
import app.prefs.RaceDataSync
import app.ui.ThemeDefaults
import dependency.Dependency
import dialogs.ContentSize
import dialogs.DialogButton
import dialogs.DialogButtons
import items.ItemContents
import layout.SettingsScaffold
import androidx.navigation.NavHostController
import options.ListStyle
import preference.BasePreference
import preference.PreferenceItemSetup
import app.domain.RaceType
import scope.PreferenceScope
import screens.RaceSettingsContent
import screens.RaceTitle
import screens.ScreenScaffold
import screens.SettingsScreenContent
import selection.MultiSelect
import selection.SingleSelect
import state.rememberDialogState
import compose.button.PreferenceStyle
import theme.AlwaysEnabled
import theme.LocalPreferenceSettings

/**
 * Color preference whose row shows the current value as a filled circle; a tap runs onClick first
 * and then opens a color picker dialog.
 */
@Composable
public fun PreferenceScope.PreferenceCustomColor(
    value: Color,
    defaultValue: Color,
    onValueChange: (Color) -> Unit,
    title: String,
    enabled: Dependency,
    visible: Dependency = AlwaysEnabled,
    icon: (@Composable () -> Unit)?,
    itemStyle: PreferenceStyle = LocalPreferenceSettings.current.style.defaultItemStyle,
    itemSetup: PreferenceItemSetup = PreferenceItemSetup(ContentSize(0.dp, 0.dp)),
    onClick: () -> Unit,
) {
    val density = LocalDensity.current
    val dialogState = rememberDialogState()
    // The dialog's state is created only while it is visible, so closing it drops the remembered
    // controller and edited color. Reopening starts again from the current value rather than from
    // an earlier unconfirmed choice.
    if (dialogState.visible) {
        val scope = rememberCoroutineScope()
        val controller = remember { ColorPickerController(scope) }
        // Color being edited in the dialog, applied only on validation
        val color = remember { mutableStateOf(value) }
        val buttons = DialogButtons(
            DialogButton(stringResource(R.string.validate)),
            DialogButton(stringResource(R.string.cancel)),
        )
        // The trailing lambda receives every button event, but only a positive one commits the
        // picked color through onValueChange.
        Dialog(
            dialogState,
            { Text(title) },
            null,
            null,
            buttons,
            null,
            { event -> if (event.isPositiveButton) onValueChange(color.value) },
        ) {
            // ColorPicker is given the original value and the editable state separately, along
            // with the default for resetting.
            ColorPicker(value, color, controller, defaultValue)
        }
    }
    BasePreference(
        null,
        enabled,
        visible,
        title,
        null,
        icon,
        {
            // onClick runs before the dialog opens, so the caller can react to the tap even if the
            // user later cancels.
            onClick()
            dialogState.show()
        },
        itemStyle,
        itemSetup,
        null,
        null,
        null,
    ) {
        Canvas(Modifier.size(24.dp)) {
            // A 12 dp radius is half the 24 dp canvas, so the circle fills it. At density 2.0 this
            // is 24 px inside a 48 px box.
            drawCircle(value, radius = with(density) { 12.dp.toPx() })
        }
    }
}

/**
 * Single-choice preference: the row shows the text for the current value, and the dialog lists
 * every entry of items.
 */
@Composable
public fun <T> PreferenceScope.PreferenceSelection(
    style: ListStyle,
    value: T,
    onValueChange: (T) -> Unit,
    items: List<T>,
    itemTextProvider: @Composable (T) -> String,
    title: String,
    enabled: Dependency = AlwaysEnabled,
    visible: Dependency = AlwaysEnabled,
    icon: (@Composable () -> Unit)?,
    itemStyle: PreferenceStyle = LocalPreferenceSettings.current.style.defaultItemStyle,
    itemSetup: PreferenceItemSetup,
    titleRenderer: @Composable (String) -> Unit = { Text(it) },
    subtitleRenderer: @Composable (String) -> Unit = { Text(it) },
    filterTags: List<String> = emptyList(),
    selectedContent: @Composable (T) -> Unit = { itemTextProvider(it) },
) {
    val dialogState = rememberDialogState()
    if (dialogState.visible) {
        // Index of the selected item in [items]
        val selectedIndex = rememberSaveable(value) { mutableStateOf(items.indexOf(value)) }
        val selectionMode = SingleSelect(selectedIndex, true)
        val itemContents = ItemContents(itemTextProvider)
        val buttons = DialogButtons(
            DialogButton(""),
            DialogButton(stringResource(R.string.cancel)),
        )
        // Items are keyed by their position in items. On a positive event the highlighted index is
        // mapped back, so index 2 in [A, B, C] reports C.
        DialogList(
            dialogState,
            items,
            { items.indexOf(it) },
            itemContents,
            selectionMode,
            null,
            { Text(title) },
            null,
            null,
            buttons,
            null,
        ) { event ->
            if (event.isPositiveButton) onValueChange(items[selectedIndex.value])
        }
    }
    BasePreference(
        null,
        enabled,
        visible,
        title,
        null,
        icon,
        { dialogState.show() },
        itemStyle,
        itemSetup,
        titleRenderer,
        subtitleRenderer,
        filterTags,
    ) {
        // The row displays the item text for the committed value, not the one highlighted in an
        // open dialog.
        Text(itemTextProvider(value))
    }
}

/**
 * Multi-choice preference; the row shows one summary string built from the whole selected list.
 */
@Composable
public fun <T> PreferenceScope.PreferenceMultiSelect(
    value: List<T>,
    onValueChange: (List<T>) -> Unit,
    items: List<T>,
    itemTextProvider: @Composable (T) -> String,
    selectedTextProvider: @Composable (List<T>) -> String,
    title: String,
    enabled: Dependency = AlwaysEnabled,
    visible: Dependency = AlwaysEnabled,
    subtitle: String?,
    icon: (@Composable () -> Unit)?,
    itemStyle: PreferenceStyle = LocalPreferenceSettings.current.style.defaultItemStyle,
    itemSetup: PreferenceItemSetup,
    titleRenderer: @Composable (String) -> Unit = { Text(it) },
    subtitleRenderer: @Composable (String) -> Unit = { Text(it) },
    filterTags: List<String> = emptyList(),
) {
    val dialogState = rememberDialogState()
    if (dialogState.visible) {
        // Selected items are held as indices into [items]
        val selected = remember(value) { mutableStateOf(value.map { items.indexOf(it) }) }
        val selectionMode = MultiSelect(selected)
        val itemContents = ItemContents(itemTextProvider)
        val buttons = DialogButtons(
            DialogButton(stringResource(R.string.validate)),
            DialogButton(""),
        )
        // On a positive event each stored position is turned back into its item, so [2, 0] returns
        // [C, A] in that order.
        DialogList(
            dialogState,
            items,
            { items.indexOf(it) },
            itemContents,
            selectionMode,
            null,
            { Text(title) },
            null,
            null,
            buttons,
            null,
        ) { event ->
            if (event.isPositiveButton) onValueChange(selected.value.map { items[it] })
        }
    }
    BasePreference(
        null,
        enabled,
        visible,
        title,
        subtitle,
        icon,
        { dialogState.show() },
        itemStyle,
        itemSetup,
        titleRenderer,
        subtitleRenderer,
        filterTags,
    ) {
        // selectedTextProvider receives the full committed list, so it decides how an empty or
        // long selection reads.
        Text(selectedTextProvider(value))
    }
}

/**
 * Reordering preference; itemContent draws the editor and receives the edited order as
 * MutableState, so it can replace the list.
 */
@Composable
public fun <T> PreferenceScope.PreferenceOrderList(
    value: ArrayList<T>,
    onOrderChange: (ArrayList<T>) -> Unit,
    title: String,
    enabled: Dependency,
    visible: Dependency = AlwaysEnabled,
    dialogSubtitle: String,
    icon: (@Composable () -> Unit)?,
    itemStyle: PreferenceStyle = LocalPreferenceSettings.current.style.defaultItemStyle,
    itemSetup: PreferenceItemSetup = PreferenceItemSetup(),
    titleRenderer: @Composable (String) -> Unit = { Text(it) },
    subtitleRenderer: @Composable (String) -> Unit = { Text(it) },
    itemContent: @Composable (MutableState<ArrayList<T>>) -> Unit,
    filterTags: List<String> = emptyList(),
) {
    val dialogState = rememberDialogState()
    if (dialogState.visible) {
        // Order being edited in the dialog, applied only on validation
        val order = remember { mutableStateOf(value) }
        val buttons = DialogButtons(
            DialogButton(stringResource(R.string.validate)),
            DialogButton(stringResource(R.string.cancel)),
        )
        // The dialog title stacks the preference title above dialogSubtitle. Only a positive event
        // hands the edited order to onOrderChange.
        Dialog(
            dialogState,
            {
                Column {
                    Text(title)
                    Text(dialogSubtitle)
                }
            },
            null,
            null,
            buttons,
            null,
            { event -> if (event.isPositiveButton) onOrderChange(order.value) },
        ) {
            itemContent(order)
        }
    }
    // The row has no subtitle and no trailing content, so only the title and icon show the current
    // order.
    BasePreference(
        null,
        enabled,
        visible,
        title,
        null,
        icon,
        { dialogState.show() },
        itemStyle,
        itemSetup,
        titleRenderer,
        subtitleRenderer,
        filterTags,
        null,
    )
}

/**
 * Builds the settings screen that receives the premium status, passing the stores, theme config
 * and scope straight to SettingsScreenContent.
 */
@Composable
public fun PremiumSettingsSection(navigator: NavHostController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val preferences = PreferencesStore.get(context)
    val favorites = RaceDataSync.get(context)
    val appConfig = ThemeDefaults.LOCAL.current
    val hasPremium = rememberHasPremium()
    // The app bar is colored with the theme's background color.
    SettingsScaffold(
        null,
        true,
        appBarStyle(barColors(MaterialTheme.colorScheme.background), true),
        null,
        false,
    ) {
        SettingsScreenContent(navigator, hasPremium, appConfig, scope, preferences, context, favorites)
    }
}

/**
 * Builds the screen for a single race type: its title, its settings content and a back action.
 */
@Composable
public fun RaceScreenHeader(
    raceType: RaceType,
    navigationController: NavHostController,
    snackbarHostState: SnackbarHostState,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val hasPremium = rememberHasPremium()
    val preferences = PreferencesStore.get(context)
    val favorites = RaceDataSync.get(context)
    val appConfig = ThemeDefaults.LOCAL.current
    // first throws NoSuchElementException when appConfig.sportList has no entry for raceType. Every
    // race type shown here needs exactly one matching config, and the first match wins.
    val raceConfig = appConfig.sportList.first { it.raceType == raceType }
    // The dispatcher is null when no back-press owner is provided, and then the scaffold's back
    // lambda does nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // The scaffold receives the navigation controller and snackbar host. Its content is
    // RaceSettingsContent, which is given the same snackbar host so its messages appear in this
    // screen.
    ScreenScaffold(
        navigationController,
        snackbarHostState,
        { RaceTitle(raceType, context) },
        null,
        null,
        {
            RaceSettingsContent(
                context,
                raceType,
                snackbarHostState,
                favorites,
                raceConfig,
                preferences,
                appConfig,
                scope,
                navigationController,
                hasPremium,
            )
        },
        null,
        { backDispatcher?.onBackPressed() },
        false,
        false,
        null,
    )
}
