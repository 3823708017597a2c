/*
 * Gathers the shared composables of the race screens: the scaffold and its slots, cards, headers,
 * the body of the results sheet, text helpers, chips and a dropdown picker. Several of them
 * forward to class-based renderers by building one and calling it at once with currentComposer and
 * 0. Settings such as the chosen TV countries and the track-time choice come from
 * ThemeDefaults.LOCAL. The file shares the RaceComposablesKt JVM class with the schedule
 * composables, so the two RaceCard functions there are told apart by their parameter lists.
 */
@file:JvmMultifileClass
@file:JvmName("RaceComposablesKt")

package app.ui5

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import analytics.FirebaseAnalyticsHolder
import app.calendar.ui2.SessionsRefreshPage
import app.calendar.ui2.RaceDetailSection
import app.calendar.ui2.ThemeViewModel
import app.domain.RaceDomainModel
import app.domain.RaceStepDomainModel
import app.domain.RaceStepSummaryModel
import app.domain.StepType
import app.ui.ThemeDefaults
import com.drasara.commons.ui.premium.PaywallButton
import com.drasara.nextgp_f1motogp.R

/**
 * The race screens' frame: an app bar with [title], [actions] and a back button, the optional
 * [subheader] below it, the snackbar host, the [content] and the optional [bottomBar].
 */
@Composable
fun RaceScaffold(
    navController: NavController,
    snackbarHostState: SnackbarHostState,
    title: @Composable () -> Unit,
    subheader: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable () -> Unit,
    bottomBar: (@Composable () -> Unit)? = null,
) {
    // card_padding is unwrapped to a raw Float because the renderers take plain floats. It serves
    // as both padding arguments of the bottom slot and as the top bar's padding.
    val padding = dimensionResource(R.dimen.card_padding).value
    // The subheader and the bottom bar are cast to (Composer, Int) functions so the renderers can
    // call them directly; a null slot stays null through the nullable cast.
    @Suppress("UNCHECKED_CAST")
    Scaffold(
        topBar = {
            RaceTopBar(title, actions, subheader as ((Composer, Int) -> Unit)?, false, true, { navController.navigateUp() }, padding)(currentComposer, 0)
        },
        bottomBar = { RaceScaffoldSlots(padding, padding, 1, bottomBar as ((Composer, Int) -> Unit)?)(currentComposer, 0) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { innerPadding ->
        Box(Modifier.padding(innerPadding)) { content() }
    }
}

/** The race's card: its sport and year, its round, its country and its track. */
@Composable
fun RaceCard(cardMargin: Dp, cardPadding: Dp, race: RaceDomainModel) {
    // The same RaceScaffoldSlots class used for the bottom bar is built here with 3 and the race
    // in place of a slot, and the Dp margins are unwrapped to floats.
    RaceScaffoldSlots(cardMargin.value, cardPadding.value, 3, race)(currentComposer, 0)
}

/** The race's title in the app bar. */
@Composable
fun DetailCardHeader(race: RaceDomainModel, padding: Dp) {
    // Forwards to StepBadgeRenderer, with the padding passed as a plain float.
    StepBadgeRenderer(race, padding.value)(currentComposer, 0)
}

/** One page of the detail pager: the race with its own view model (keyed by the race). */
@Composable
fun StepCarousel(race: RaceDomainModel, navController: NavHostController, snackbarHostState: SnackbarHostState) {
    // Keying viewModel by race.id gives each pager page its own ThemeViewModel. Without the key,
    // pages under the same owner would share one instance of the class.
    val viewModel: ThemeViewModel = viewModel(key = race.id)
    RaceDetailSection(viewModel, navController, snackbarHostState, race)
}

/** The race's sessions by day, under a pull to refresh that reloads the session summaries. */
@Composable
fun StepListSection(
    viewModel: ThemeViewModel,
    context: Context,
    race: RaceDomainModel,
    summaries: State<Any>,
    margin: Dp,
    accent: Boolean,
    navController: NavController,
    simplifiedHighlight: Boolean,
    checkedRaceStepId: MutableState<String?>,
) {
    // Every argument passes straight through, except margin, which is unwrapped from Dp to a
    // float.
    SessionsRefreshPage(viewModel, context, race, summaries, margin.value, accent, navController, simplifiedHighlight, checkedRaceStepId)(currentComposer, 0)
}

/**
 * The results of [step] in its sheet: a spinner while the summaries load, a notice when the
 * session has none, the paywall button for a non-premium user, else the classification.
 */
@Composable
fun PaywallContent(
    race: RaceDomainModel,
    step: RaceStepDomainModel,
    summary: RaceStepSummaryModel?,
    loading: Boolean,
    navController: NavController,
    hasPremium: Boolean,
) {
    // The order of these cases matters. The spinner shows only while nothing has arrived yet, so a
    // reload with an earlier summary keeps showing the results. The empty-results notice is
    // checked before the paywall, so a non-premium user is not offered results that are not there.
    when {
        summary == null && loading -> Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        // This case is reached with a null summary only when loading is false.
        summary == null || summary.results.isEmpty() -> Text(
            stringResource(R.string.results_none),
            Modifier.padding(vertical = 16.dp),
            style = MaterialTheme.typography.bodyMedium,
        )
        // hasPremium is passed as a literal false, because this branch runs only for users without
        // premium.
        !hasPremium -> PaywallButton(
            navController,
            stringResource(R.string.app_name_short),
            hasPremium = false,
            analytics = FirebaseAnalyticsHolder.getAnalytics(),
        )
        else -> Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Gaps to the leader make sense outside practice; laps are shown for practice and
            // qualifying, where they differ from driver to driver.
            val showLaps = step.type != StepType.RACE
            // Positions come from list order, with the first result ranked 1, so the results must
            // already be in classification order.
            summary.results.forEachIndexed { index, result ->
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // PositionLabel in mode 0 renders the rank as text such as "#1".
                    PositionLabel(index + 1, 0)(currentComposer, 0)
                    // weight(1f) gives the name column the row's leftover width, which pushes the
                    // result values to the end of the row.
                    Column(Modifier.weight(1f)) {
                        // When countryCode is null or not two letters, RaceFlagText shows only the
                        // name.
                        RaceFlagText(result.name, result.countryCode, fontWeight = FontWeight.Bold)
                        if (result.team != null) {
                            Text(result.team, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                    ResultValues(result, true, showLaps)(currentComposer, 0)
                }
                // A divider follows every row, including the last one.
                Divider()
            }
        }
    }
}

/** A small rounded badge with [text] on [background]. */
@Composable
fun TextBadge(
    text: String,
    modifier: Modifier = Modifier,
    background: Color = MaterialTheme.colorScheme.primary,
    contentColor: Color = MaterialTheme.colorScheme.onPrimary,
    fontSize: TextUnit = TextUnit.Unspecified,
) {
    // The Surface's contentColor becomes the default colour of the Text inside, so the badge text
    // follows contentColor without a color argument of its own.
    Surface(modifier, shape = RoundedCornerShape(4.dp), color = background, contentColor = contentColor) {
        // An explicit fontSize overrides the size of the labelSmall style, while Unspecified keeps
        // the style's size.
        Text(
            text,
            Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/** [text] after the flag of [countryCode] (its regional-indicator emoji); no flag without a code. */
@Composable
fun RaceFlagText(
    text: String,
    countryCode: String?,
    modifier: Modifier = Modifier,
    fontWeight: FontWeight? = null,
    color: Color = Color.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    fontSize: Float = 0f,
) {
    // Only codes of two letters qualify; any other code, including null, gives no flag. Each
    // letter is offset from 'A' and added to 0x1F1E6. For example, "de" becomes "DE", which gives
    // 3 and 4 and therefore code points 0x1F1E9 and 0x1F1EA, each turned into its own surrogate
    // pair.
    val flag = countryCode?.takeIf { it.length == 2 && it.all(Char::isLetter) }?.uppercase()
        ?.map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }?.joinToString("")
    // The flag and the text are joined by one space. A fontSize of 0 or less keeps the default
    // size, and any positive value is taken as sp.
    Text(
        if (flag != null) "$flag $text" else text,
        modifier,
        color = color,
        fontSize = if (fontSize > 0f) TextUnit(fontSize, androidx.compose.ui.unit.TextUnitType.Sp) else TextUnit.Unspecified,
        fontWeight = fontWeight,
        maxLines = maxLines,
        minLines = minLines,
        overflow = TextOverflow.Ellipsis,
    )
}

/** The channels that show [step] in the countries chosen in the settings, one line each. */
@Composable
fun TeamTvList(step: RaceStepDomainModel) {
    // The countries are the names of the channel entries chosen in the settings. A channel of the
    // step is shown only when its countryCode equals one of those names exactly.
    val countries = ThemeDefaults.LOCAL.current.channels.map { it.name }
    val channels = step.channels.filter { it.countryCode in countries }
    // With no matching channel the row is left out entirely, so it takes no space at all.
    if (channels.isNotEmpty()) {
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // Each chip receives the channel's country code as its leading flag.
            channels.forEach { LabelChip(it.channelName, leading = it.countryCode) }
        }
    }
}

/** The moon drawn after a night session's title. */
val moonIconContent: @Composable (String) -> Unit = {
    Text("\u263E", color = MaterialTheme.colorScheme.primary)
}

/** A small outlined chip with [text], after an optional [leading] country flag. */
@Composable
fun LabelChip(text: String, modifier: Modifier = Modifier, leading: String? = null) {
    Surface(
        modifier,
        shape = RoundedCornerShape(4.dp),
        color = MaterialTheme.colorScheme.secondaryContainer,
        contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
    ) {
        Box(Modifier.padding(horizontal = 4.dp, vertical = 1.dp)) {
            // labelSmall's size is passed as a float so that RaceFlagText can rebuild it as sp. A
            // size that is not positive falls back to RaceFlagText's default.
            if (leading != null) {
                RaceFlagText(text, leading, fontSize = MaterialTheme.typography.labelSmall.fontSize.value)
            } else {
                Text(text, style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

/** A horizontal divider in the theme's divider colour at [alpha]. */
@Composable
fun Divider(modifier: Modifier = Modifier, alpha: Float = 1f) {
    // alpha scales the alpha of the theme's divider colour rather than replacing it; for example,
    // a colour at 0.12 drawn with alpha 0.5 comes out at 0.06.
    HorizontalDivider(modifier, color = DividerDefaults.color.copy(alpha = DividerDefaults.color.alpha * alpha))
}

/**
 * The session's time, in the track's zone or the user's as the track-time setting says, or its
 * date when [showTime] is false or the time is unknown.
 */
@Composable
fun StepDateLabel(step: RaceStepDomainModel, showTime: Boolean, modifier: Modifier = Modifier) {
    // The context is needed because both formatTime and getString take a Context.
    val context = LocalContext.current
    // The same showTrackTime value goes to formatTime and to getTime, so both branches follow one
    // time-zone choice.
    val localTime = ThemeDefaults.LOCAL.current.showTrackTime
    val text = if (showTime) {
        step.formatTime(context, localTime)
    } else {
        // A null result at either step of the chain falls back to the unknown_short string.
        step.getTime(localTime)?.toLocalDate()?.toString() ?: context.getString(R.string.unknown_short)
    }
    Text(text, modifier, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
}

/** The session type's short label on its colour. */
@Composable
fun StepTypeBadge(labelRes: Int, colorRes: Int, modifier: Modifier = Modifier) {
    // The text is always white on the resource colour, whatever the theme.
    TextBadge(stringResource(labelRes), modifier, colorResource(colorRes), Color.White)
}

/** A race title in the given weight and size. */
@Composable
fun RaceTitleText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color? = null,
    fontWeight: FontWeight? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
) {
    // A single line with an ellipsis keeps long titles on one row, and a null color becomes
    // Unspecified so that the style's colour applies.
    Text(
        text,
        modifier,
        color = color ?: Color.Unspecified,
        fontSize = fontSize,
        fontWeight = fontWeight,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * A read-only field labelled [labelRes] showing the selected item of [items] (ItemSelection
 * entries); a tap opens the list, and picking an entry hands its object to [onSelected].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpinnerComponent(
    isError: Boolean,
    labelRes: Int,
    items: List<*>,
    itemLabel: (Any?) -> String,
    onSelected: (Any?) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leadingIcon: (@Composable () -> Unit)? = null,
) {
    // expanded is remembered per call site and starts closed.
    var expanded by remember { mutableStateOf(false) }
    // Every item must be an ItemSelection, because this cast throws on anything else.
    val selections = items.map { it as ItemSelection }
    // The first selected entry is the one shown. With no entry selected, or with a selected entry
    // whose obj is null, the field stays empty.
    val selected = selections.firstOrNull { it.isSelected }?.obj
    // Both the open flag and the change callback are masked by enabled, so a disabled field cannot
    // open, and disabling the field while the menu is open hides the menu.
    ExposedDropdownMenuBox(expanded = expanded && enabled, onExpandedChange = { expanded = it && enabled }, modifier = modifier) {
        // The field is read-only, with an empty change callback; the PrimaryNotEditable menu
        // anchor makes a tap on the field toggle the menu.
        OutlinedTextField(
            if (selected != null) itemLabel(selected) else "",
            {},
            Modifier.fillMaxWidth().menuAnchor(MenuAnchorType.PrimaryNotEditable, enabled),
            enabled = enabled,
            readOnly = true,
            label = { Text(stringResource(labelRes)) },
            leadingIcon = leadingIcon,
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) },
            isError = isError,
        )
        // A dismiss only closes the menu; onSelected runs only from an item's click.
        ExposedDropdownMenu(expanded = expanded && enabled, onDismissRequest = { expanded = false }) {
            selections.forEach { selection ->
                DropdownMenuItem(
                    text = { Text(itemLabel(selection.obj)) },
                    onClick = {
                        expanded = false
                        onSelected(selection.obj)
                    },
                )
            }
        }
    }
}
