/*
 * Builds the settings screens from the preference components. rememberSettings holds the stored
 * UserPreferences and reloads them after any change to the preferences file. So every switch,
 * colour or order change written through the store comes back as a recomposition with the new
 * values. SettingsScreenContent shows the general, theme and display sections and the list of
 * sports; RaceSettingsContent shows one sport; ScreenScaffold and SnackbarHostBox wrap a screen
 * with an app bar or a snackbar host.
 */
package screens

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.background
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Reorder
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.edit
import androidx.navigation.NavHostController
import app.domain.RaceType
import app.prefs.PreferencesStore
import app.prefs.RaceDataSync
import app.prefs.RaceTypePreferences
import app.prefs.UserPreferences
import app.settings2.PreferenceScreenContent
import app.settings2.SettingsPreferenceSection
import app.ui3.ViewModelActionHandler
import com.drasara.commons.ui.premium.PaywallButton
import com.drasara.nextgp_f1motogp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import preference.BasePreference
import preference.PreferenceBool
import preference.PreferenceItemSetup
import scope.PreferenceScreen
import section.PreferenceSection
import section.PreferenceSectionScope
import settings.PreferenceCustomColor
import settings.PreferenceOrderList
import theme.AlwaysEnabled
import theme.LocalPreferenceSettings

/** The stored settings, read again after each change of the preferences file. */
@Composable
fun rememberSettings(store: PreferencesStore): State<UserPreferences> {
    // The first value is read synchronously while the state is created, so the first frame already
    // shows the stored settings.
    val state = remember(store) { mutableStateOf(store.loadSettings()) }
    DisposableEffect(store) {
        // Any key change reloads the whole settings object, not just the changed key.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> state.value = store.loadSettings() }
        store.preferences.registerOnSharedPreferenceChangeListener(listener)
        // Unregisters when the store changes or the composable leaves, so an old store's listener
        // doesn't keep writing into this state.
        onDispose { store.preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }
    return state
}

/** One of PreferenceScreenContent's sections (mode 0 general, 1 theme, 2 display). */
@Composable
private fun PreferenceSectionScope.SettingsSection(
    settings: UserPreferences, scope: CoroutineScope, store: PreferencesStore, context: Context, mode: Int,
) {
    // Rebuilt whenever the settings change, so each section is drawn from the latest values, then
    // invoked as a composable on this section scope.
    val content = remember(settings, scope, store, context, mode) { PreferenceScreenContent(settings, scope, store, context, mode) }
    (content as @Composable PreferenceSectionScope.() -> Unit)(this)
}

/**
 * The settings screen: the premium button, the general, theme and display rows, then the sports (a switch turns a
 * sport on or off and reloads its data; a tap opens its own settings) and their order.
 */
@Composable
fun SettingsScreenContent(
    navigator: NavHostController,
    hasPremium: Boolean,
    appConfig: UserPreferences,
    scope: CoroutineScope,
    preferences: PreferencesStore,
    context: Context,
    favorites: RaceDataSync,
) {
    // Reading the state's value here makes the whole screen recompose after each settings change.
    val settings = rememberSettings(preferences).value
    PreferenceScreen {
        PaywallButton(navigator, stringResource(R.string.app_name_short), Modifier.padding(16.dp), hasPremium = hasPremium)
        PreferenceSection(stringResource(R.string.settings_general_header)) { SettingsSection(settings, scope, preferences, context, 0) }
        PreferenceSection(stringResource(R.string.settings_look_header)) { SettingsSection(settings, scope, preferences, context, 1) }
        PreferenceSection(stringResource(R.string.settings_display_header)) { SettingsSection(settings, scope, preferences, context, 2) }
        // Sports are shown in their saved order, and the same sorted list feeds the order editor
        // below.
        val sports = settings.sportList.sortedBy { it.order }
        PreferenceSection(stringResource(R.string.settings_race_type_enable_header)) {
            for (sport in sports) {
                // A tap on the row opens the sport's own screen, using the route
                // "settings_sport?raceType=" followed by the enum name.
                BasePreference(
                    null, AlwaysEnabled, AlwaysEnabled, context.getString(sport.raceType.getTitle()), null,
                    { Box(Modifier.size(24.dp).background(sport.color, CircleShape)) },
                    { navigator.navigate("settings_sport?raceType=" + sport.raceType.name) },
                    LocalPreferenceSettings.current.style.defaultItemStyle, PreferenceItemSetup(), null, null, null,
                ) {
                    // The switch shows sport.enabled, so it moves only after the stored setting
                    // changes and rememberSettings reloads it; a toggle itself only launches
                    // RaceDataSync.updateSeason.
                    Switch(sport.enabled, { enabled ->
                        scope.launch { RaceDataSync.updateSeason(context, sport.raceType, enabled) }
                    })
                }
            }
            // Remembered so the same handler, of kind 8, serves every recomposition until the
            // scope or store changes; it receives the new order.
            val onOrderChange = remember(scope, preferences) { ViewModelActionHandler(scope, preferences, 8) }
            PreferenceOrderList(
                ArrayList(sports.map { it.raceType }),
                { order -> onOrderChange(order) },
                stringResource(R.string.settings_race_type_order_header),
                AlwaysEnabled,
                dialogSubtitle = stringResource(R.string.settings_race_type_order_subtitle),
                icon = { Icon(Icons.Filled.Reorder, null) },
                itemContent = { order -> SportOrderList(order, context) },
            )
        }
    }
}

/** The sports in their order, each with buttons to move it up or down. */
@Composable
private fun SportOrderList(order: MutableState<ArrayList<RaceType>>, context: Context) {
    // Editing works on the dialog's own state: each move replaces order.value with a reordered
    // copy.
    Column {
        order.value.forEachIndexed { index, raceType ->
            fun move(to: Int) {
                // Removes the item at index and reinserts it at to; from [A, B, C], moving C up
                // (index 2 to 1) gives [A, C, B]. A fresh list is assigned because changing
                // order.value in place would not write the state.
                order.value = ArrayList(order.value).also { it.add(to, it.removeAt(index)) }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(context.getString(raceType.getTitle()), Modifier.weight(1f))
                // The up button is disabled for the first item and the down button for the last,
                // so to always stays between 0 and size - 1.
                IconButton({ move(index - 1) }, enabled = index > 0) {
                    Icon(Icons.Filled.ArrowUpward, stringResource(R.string.settings_move_up))
                }
                IconButton({ move(index + 1) }, enabled = index < order.value.size - 1) {
                    Icon(Icons.Filled.ArrowDownward, stringResource(R.string.settings_move_down))
                }
            }
        }
    }
}

/**
 * One sport's settings: its switch, its colour, its reminders (switch, times per kind of
 * session, copy to other sports).
 */
@Composable
fun RaceSettingsContent(
    context: Context,
    raceType: RaceType,
    snackbarHostState: SnackbarHostState,
    favorites: RaceDataSync,
    raceConfig: RaceTypePreferences,
    preferences: PreferencesStore,
    appConfig: UserPreferences,
    scope: CoroutineScope,
    navigationController: NavHostController,
    hasPremium: Boolean,
) {
    // first throws if raceType has no entry in sportList, so this screen needs a sport that the
    // settings know.
    val sport = rememberSettings(preferences).value.sportList.first { it.raceType == raceType }
    PreferenceScreen {
        PreferenceSection(stringResource(R.string.settings_sport_header)) {
            PreferenceBool(sport.enabled, { enabled ->
                scope.launch { RaceDataSync.updateSeason(context, raceType, enabled) }
            }, stringResource(R.string.settings_sport_enabled))
            // A picked colour is saved as an ARGB int under "color_" plus the type's key; the
            // preference listener then reloads the settings, and sport.color shows it.
            PreferenceCustomColor(
                sport.color,
                raceType.defaultColor(),
                { color -> preferences.preferences.edit { putInt("color_" + raceType.key, color.toArgb()) } },
                stringResource(R.string.settings_sport_color),
                AlwaysEnabled,
                icon = { Icon(Icons.Filled.Palette, null) },
                onClick = {},
            )
        }
        PreferenceSection(stringResource(R.string.settings_notifications_header)) {
            // The reminder rows are built by SettingsPreferenceSection from this sport's settings
            // and the premium flag.
            SettingsPreferenceSection(snackbarHostState, sport, hasPremium, navigationController, scope, context, preferences, raceType)
        }
    }
}

@Composable
fun RaceTitle(raceType: RaceType, context: Context) {
    Text(context.getString(raceType.getTitle()))
}

/** A screen with a top app bar (title, back arrow) and a snackbar host. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenScaffold(
    navigationController: NavHostController,
    snackbarHostState: SnackbarHostState,
    title: @Composable () -> Unit,
    actions: (@Composable () -> Unit)?,
    floatingActionButton: (@Composable () -> Unit)?,
    content: @Composable () -> Unit,
    bottomBar: (@Composable () -> Unit)?,
    onBack: () -> Unit,
    centerTitle: Boolean,
    showDivider: Boolean,
    modifier: Modifier?,
) {
    // A null modifier falls back to the plain Modifier; the back arrow is always shown and calls
    // onBack.
    Scaffold(
        modifier = modifier ?: Modifier,
        topBar = {
            TopAppBar(
                title = title,
                navigationIcon = {
                    IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.settings_back)) }
                },
                actions = { actions?.invoke() },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = { floatingActionButton?.invoke() },
        bottomBar = { bottomBar?.invoke() },
    ) { padding -> Box(Modifier.padding(padding)) { content() } }
}

/** Content with the snackbar host drawn over it. */
@Composable
fun SnackbarHostBox(snackbarHostState: SnackbarHostState, content: @Composable () -> Unit) {
    // The host is drawn after the content, so a snackbar appears above it, centred at the bottom.
    Box {
        content()
        SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
    }
}
