/*
 * Draws the calendar sync settings as one vertically scrolling column by calling the Compose
 * runtime directly. Each pass opens a layout node and emits the description, then the race summary
 * or the sport picker, then the feed type picker. After those comes the paywall, a centred
 * progress box or the subscription options, and then the node is closed. Values arrive by position
 * from CalendarSyncContent, so accountName carries the feed URL that the option clicks open.
 * Remembered callbacks live in the composer's slots, which are read in a fixed order on each pass.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.calendar.sync

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import analytics.FirebaseAnalyticsHolder
import com.drasara.commons.ui.premium.PaywallButton
import com.drasara.nextgp_f1motogp.R
import app.domain.RaceDomainModel
import app.ui5.SpinnerComponent
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Renders the calendar sync settings column for one composer pass. Every group opened with Y(key)
 * is closed with p(false), and each node start is closed with p(true), on every branch.
 */
class CalendarSyncForm(
    val tapTarget: FocusManager,
    val padding: Float,
    val isSyncEnabled: Boolean,
    val calendar: RaceDomainModel?,
    val sports: List<*>,
    val syncTypes: List<*>,
    val hasPremium: Boolean,
    val bottomSpacing: Float,
    val paywallState: NavController,
    val isGoogleCalendarAvailable: Boolean,
    val context: Context,
    val accountName: String,
    val sportSelection: MutableState<Any?>,
    val syncTypeSelection: MutableState<Any?>,
    val isGoogleCalendarLinked: MutableState<Any?>,
) : (Composer, Int) -> Unit {
    /**
     * CalendarSyncContent always calls this with changed = 0, which makes shouldCompose true, so
     * from that caller the body runs on every recomposition instead of being skipped.
     */
    @Suppress("UNCHECKED_CAST", "INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    override fun invoke(composer: Composer, changed: Int) {
        // Only the low two bits count. For example, changed = 2 gives false and changed = 0, 1 or
        // 3 gives true, and 6 (binary 110) also gives false.
        val shouldCompose = (changed and 3) != 2
        // When this check fails, no content is emitted and only the call at the end of the method
        // runs.
        if (composer.shouldExecute(shouldCompose, changed and 1)) {
            // This starts the column's modifier chain, which goes fill, then tap handling, then
            // scroll, then padding.
            val fillMaxSize: Modifier = Modifier.fillMaxSize()
            // changedInstance compares by identity, so a different FocusManager object counts as a
            // change even when it behaves the same.
            val tapTargetChanged = composer.changedInstance(tapTarget)
            // Each rememberedValue call returns the next slot of the current group. On the first
            // pass that slot holds Composer.Empty, which is why it is compared with empty below.
            var tapHandler = composer.rememberedValue()
            val empty = Composer.Empty
            // The handler is rebuilt only when tapTarget changed or the stored slot still holds
            // the empty marker. Otherwise the stored handler is reused.
            if (tapTargetChanged || tapHandler === empty) {
                // The handler is built from 0 and tapTarget and then stored, so later passes give
                // pointerInput the same instance for as long as tapTarget is unchanged.
                tapHandler = TapPointerHandler(0, tapTarget)
                composer.updateRememberedValue(tapHandler)
            }
            // The tap handler is attached before the scroll and padding modifiers are applied, so
            // taps are detected across the whole filled area.
            val scrollingModifier: Modifier = fillMaxSize.pointerInput(Unit, tapHandler as PointerInputEventHandler)
                .verticalScroll(
                    (@Composable { rememberScrollState() } as (Composer, Int) -> androidx.compose.foundation.ScrollState)(composer, 0),
                    true
                )
            // This padding follows verticalScroll, so it lies inside the scrolled content and
            // scrolls with the children. With padding 16, every side gets 16 dp.
            val paddedModifier: Modifier = scrollingModifier.padding(padding.dp)
            // The same padding value drives the outer padding and the vertical spacing between
            // children.
            val columnPolicy: MeasurePolicy = (@Composable {
                // With padding 16 and four children, the column adds three gaps of 16 dp, placed
                // only between children.
                androidx.compose.foundation.layout.columnMeasurePolicy(Arrangement.spacedBy(padding.dp), Alignment.Start)
            } as (Composer, Int) -> MeasurePolicy)(composer, 0)
            // The key hash, the locals and the materialized modifier are taken before the node
            // starts. materialize resolves composed modifier elements against the composer's
            // current locals.
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier: Modifier = composer.materialize(paddedModifier)
            // One node factory serves both the column and, further down, the progress box.
            val nodeFactory = ComposeUiNode.Constructor
            // The setter calls below must stay in this order. The inner box repeats the same
            // sequence with its own policy, map, hash and modifier.
            composer.startReusableNode()
            // The first pass creates a node, and later passes reuse the existing one. Each Updater
            // set call below applies its value only when inserting or when it differs from the
            // value stored last time.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(localMap, setLocalMap)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            Updater<ComposeUiNode>(composer).set(compositeKeyHash, setCompositeKeyHash)
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(materializedModifier, setModifier)
            (@Composable {
                // The description adds its own bottom padding on top of the column spacing, so
                // with padding 16 the gap below it is 16 + 16 = 32 dp.
                Text(
                    stringResource(R.string.calendar_sync_description), Modifier.padding(bottom = padding.dp),
                    style = MaterialTheme.typography.bodySmall
                )
            } as (Composer, Int) -> Unit)(composer, 0)
            // With sync on, a fixed summary replaces the sport picker. With sync off, the user
            // picks a sport.
            if (isSyncEnabled) {
                // Each branch opens a replace group with its own key and closes it before the next
                // child. Toggling isSyncEnabled therefore swaps this part of the slot table
                // instead of reading the other branch's slots.
                composer.startReplaceGroup(-1936732750)
                // isSyncEnabled is set only for a single race, so the race is there.
                val calendar = this.calendar!!
                // The summary takes the form "<sport label> - <formatted race date>".
                val summary = context.getString(calendar.type.getTitle()) + " - " +
                    DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(calendar.start)
                val fullWidth: Modifier = Modifier.fillMaxWidth(1.0f)
                // This slot holds the read-only callback. The other branch stores its sport
                // callback at the same position, but inside a different group.
                var onValueChange = composer.rememberedValue()
                // This callback has no inputs to track, so it is stored once and then reused.
                if (onValueChange === empty) {
                    // The field is read-only, so edits are ignored
                    onValueChange = { _: String -> }
                    composer.updateRememberedValue(onValueChange)
                }
                (@Composable {
                    // With enabled = false the field takes no input or focus, so nothing typed
                    // reaches the no-op callback.
                    OutlinedTextField(
                        summary, onValueChange as Function1<String, Unit>, fullWidth, enabled = false, readOnly = true,
                        label = CalendarSyncComposables.raceFieldLabel
                    )
                } as (Composer, Int) -> Unit)(composer, 0)
                // Closes the summary branch's group before the feed type picker is emitted.
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1936296859)
                // The sport picker shows each item's toString, so the type of the entries in
                // sports decides the text.
                val sportLabel = { item: Any? -> item.toString() }
                var onSportSelected = composer.rememberedValue()
                // The selection callback is stored only when the slot is empty and is reused on
                // every later pass.
                if (onSportSelected === empty) {
                    onSportSelected = { value: Any? -> sportSelection.value = value }
                    composer.updateRememberedValue(onSportSelected)
                }
                val fullWidth: Modifier = Modifier.fillMaxWidth(1.0f)
                (@Composable {
                    // Passing the stored callback keeps this argument the same object across
                    // passes.
                    SpinnerComponent(
                        false, R.string.calendar_sync_sport_label, sports, sportLabel,
                        onSportSelected as Function1<Any?, Unit>, fullWidth
                    )
                } as (Composer, Int) -> Unit)(composer, 0)
                composer.endReplaceGroup()
            }
            // The sync type picker is always shown, but it can only be changed while sync is off.
            val isTypeEnabled = !isSyncEnabled
            val typeFullWidth: Modifier = Modifier.fillMaxWidth(1.0f)
            val syncTypeLabel = { item: Any? -> item.toString() }
            var onSyncTypeSelected = composer.rememberedValue()
            if (onSyncTypeSelected === empty) {
                onSyncTypeSelected = { value: Any? -> syncTypeSelection.value = value }
                composer.updateRememberedValue(onSyncTypeSelected)
            }
            // The icon slot is the shared instance from CalendarSyncComposables, so it is the same
            // object on every pass.
            val syncTypeContent = CalendarSyncComposables.syncTypeSpinnerContent
            (@Composable {
                // On top of the sport picker's arguments, this picker also takes isTypeEnabled and
                // the icon slot. Its selection writes syncTypeSelection.
                SpinnerComponent(
                    false, R.string.calendar_sync_type_label, syncTypes, syncTypeLabel,
                    onSyncTypeSelected as Function1<Any?, Unit>, typeFullWidth, isTypeEnabled, syncTypeContent
                )
            } as (Composer, Int) -> Unit)(composer, 0)
            // Non-premium users only see the paywall button. Premium users see the Google Calendar
            // options only when those are available. Otherwise nothing is added.
            if (!hasPremium) {
                composer.startReplaceGroup(-1934986303)
                // bottomSpacing pads the divider above and below and insets the button on both
                // sides. With 8, the divider gets 8 dp each way.
                val buttonModifier: Modifier = Modifier.padding(horizontal = bottomSpacing.dp)
                // The analytics object is fetched on each pass of this branch and handed to
                // PaywallButton.
                val analytics = FirebaseAnalyticsHolder.getAnalytics()
                (@Composable {
                    HorizontalDivider(Modifier.padding(vertical = bottomSpacing.dp))
                    val appName = stringResource(R.string.app_name_short)
                    // hasPremium is always false here, because this branch runs only when it is
                    // false.
                    PaywallButton(paywallState, appName, buttonModifier, hasPremium = hasPremium, analytics = analytics)
                } as (Composer, Int) -> Unit)(composer, 0)
                composer.endReplaceGroup()
            } else if (isGoogleCalendarAvailable) {
                composer.startReplaceGroup(-1934228911)
                // The cast throws if the state holds null or a non-Boolean. While linked, only a
                // weighted box is shown instead of the options.
                if (isGoogleCalendarLinked.value as Boolean) {
                    // From CalendarSyncContent this state is the loading MutableState<Boolean>, so
                    // from that caller the cast gets a Boolean.
                    composer.startReplaceGroup(-1934438595)
                    val fullWidth: Modifier = Modifier.fillMaxWidth(1.0f)
                    // A weight of 1.0 always passes this check. Only a weight of zero or less
                    // would reach the message.
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // A weight of 1.0 with fill on lets the box take all remaining height in the
                    // column.
                    val boxModifier: Modifier = fullWidth.then(androidx.compose.foundation.layout.LayoutWeightElement(1.0f, true))
                        .padding(vertical = bottomSpacing.dp)
                    // The box centres its single child, the progress indicator. The false argument
                    // means the box does not pass its minimum constraints on to that child.
                    val boxPolicy: MeasurePolicy = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocalMap = composer.currentCompositionLocalMap
                    // The box modifier, weight element included, is materialized against the
                    // current locals, just as the column's modifier was.
                    val boxMaterializedModifier: Modifier = composer.materialize(boxModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(boxLocalMap, setLocalMap)
                    Updater<ComposeUiNode>(composer).set(boxKeyHash, setCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).set(boxMaterializedModifier, setModifier)
                    (@Composable { CircularProgressIndicator() } as (Composer, Int) -> Unit)(composer, 0)
                    // The first call closes the box node and the second closes the linked branch's
                    // group.
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    // When not linked, a divider with the Google Calendar title and notice comes
                    // first, then the option items, each with its own remembered click object.
                    composer.startReplaceGroup(-1933773955)
                    (@Composable {
                        // The divider uses bottomSpacing above and below, as in the paywall
                        // branch.
                        HorizontalDivider(Modifier.padding(vertical = bottomSpacing.dp))
                        Text(stringResource(R.string.calendar_sync_gcalendar_title), color = MaterialTheme.colorScheme.primary)
                        Text(
                            stringResource(R.string.calendar_sync_gcalendar_notice), color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    } as (Composer, Int) -> Unit)(composer, 0)
                    // Each changed check reads and updates its own slot, so every later option
                    // repeats the pair and compares against its own stored copies.
                    val contextChanged = composer.changedInstance(context)
                    // The click callback must be rebuilt when either the context or the account
                    // name changes, so both are checked.
                    val firstChanged = contextChanged or composer.changed(accountName)
                    var onFirstOptionClick = composer.rememberedValue()
                    if (firstChanged || onFirstOptionClick === empty) {
                        // Option indices map to the headlines beside them: 0 is Google Calendar, 1
                        // is the web variant, 2 is the ICS link and 3 is webcal.
                        onFirstOptionClick = CalendarOptionClick(0, context, accountName)
                        composer.updateRememberedValue(onFirstOptionClick)
                    }
                    // All option items share this border width, the 0.25 colour factor and the
                    // same shape for both border and clip.
                    val borderWidth = 1f
                    // A local composable lambda that takes the headline slot, the click, the icon
                    // index and the icon padding. It builds a new CalendarOptionIcon as the
                    // leading slot on each call.
                    val option = @Composable { headline: @Composable () -> Unit, onClick: Function0<Unit>, index: Int, iconPadding: Float ->
                        val shape = MaterialTheme.shapes.medium
                        ListItem(
                            headline,
                            Modifier.clickable(onClick = onClick)
                                .border(borderWidth.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.25f), shape)
                                .clip(shape),
                            leadingContent = CalendarOptionIcon(iconPadding, index, 0.toByte()) as @Composable () -> Unit,
                            colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
                        )
                    }
                    (@Composable {
                        // The icon padding is padding itself, which CalendarOptionIcon halves, so
                        // 16 gives an 8 dp gap after the icon.
                        option(CalendarSyncComposables.googleCalendarHeadline, onFirstOptionClick as Function0<Unit>, 0, padding)
                    } as (Composer, Int) -> Unit)(composer, 0)
                    // The same pair of checks as before the first option, each made against this
                    // position's own slot.
                    val secondChanged = composer.changedInstance(context) or composer.changed(accountName)
                    var onSecondOptionClick = composer.rememberedValue()
                    if (secondChanged || onSecondOptionClick === empty) {
                        onSecondOptionClick = CalendarOptionClick(1, context, accountName)
                        composer.updateRememberedValue(onSecondOptionClick)
                    }
                    // The padding also sets the gap before the "other" section.
                    (@Composable {
                        option(CalendarSyncComposables.googleCalendarWebHeadline, onSecondOptionClick as Function0<Unit>, 1, padding)
                        Spacer(Modifier.height(padding.dp))
                        Text(stringResource(R.string.calendar_sync_other_title), color = MaterialTheme.colorScheme.primary)
                    } as (Composer, Int) -> Unit)(composer, 0)
                    val thirdChanged = composer.changedInstance(context) or composer.changed(accountName)
                    var onThirdOptionClick = composer.rememberedValue()
                    if (thirdChanged || onThirdOptionClick === empty) {
                        onThirdOptionClick = CalendarOptionClick(2, context, accountName)
                        composer.updateRememberedValue(onThirdOptionClick)
                    }
                    (@Composable {
                        option(CalendarSyncComposables.icsLinkHeadline, onThirdOptionClick as Function0<Unit>, 2, padding)
                    } as (Composer, Int) -> Unit)(composer, 0)
                    // The package manager comes from LocalContext, read here, not from the context
                    // field that the clicks use.
                    val localContext = (@Composable { LocalContext.current } as (Composer, Int) -> Context)(composer, 0)
                    // Only offer the webcal option when some app can open webcal links
                    val intent = Intent("android.intent.action.VIEW")
                    // This URI is never opened. It only serves to match activities by scheme and
                    // categories.
                    intent.setData(Uri.parse("webcal://example.com/test.ics"))
                    // With both categories set, the query matches only activities that declare
                    // DEFAULT and BROWSABLE. That is the same set the webcal branch of
                    // CalendarOptionActions can reach with its BROWSABLE intent.
                    intent.addCategory("android.intent.category.DEFAULT")
                    intent.addCategory("android.intent.category.BROWSABLE")
                    // From Android 11, this query only returns apps that the package visibility
                    // declarations allow. An empty result hides the webcal option.
                    val webcalHandlers = localContext.packageManager.queryIntentActivities(intent, 0)
                    // The query runs on each pass of this branch, and its result picks one of two
                    // groups, each with its own key.
                    if (!webcalHandlers.isEmpty()) {
                        composer.startReplaceGroup(-1927938484)
                        // The webcal click is remembered inside this group, so its slots exist
                        // only while a handler is found.
                        val webcalChanged = composer.changedInstance(context) or composer.changed(accountName)
                        var onWebcalOptionClick = composer.rememberedValue()
                        if (webcalChanged || onWebcalOptionClick === empty) {
                            onWebcalOptionClick = CalendarOptionClick(3, context, accountName)
                            composer.updateRememberedValue(onWebcalOptionClick)
                        }
                        (@Composable {
                            option(CalendarSyncComposables.webcalHeadline, onWebcalOptionClick as Function0<Unit>, 3, padding)
                        } as (Composer, Int) -> Unit)(composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        // This branch is empty but still balances its group, so both outcomes make
                        // the same calls.
                        composer.startReplaceGroup(-1926216372)
                        composer.endReplaceGroup()
                    }
                    // Closes the not-linked group. The linked branch closed its own group after
                    // ending the box node.
                    composer.endReplaceGroup()
                }
                // Closes the group of the isGoogleCalendarAvailable branch.
                composer.endReplaceGroup()
            } else {
                // A premium user without Google Calendar available gets nothing added, but this
                // branch still opens and closes a group with its own key.
                composer.startReplaceGroup(-1926176692)
                composer.endReplaceGroup()
            }
            // Closes the column node started before the description. The return keeps
            // skipToGroupEnd from also running.
            composer.endNode()
            return
        }
        // Reached only when the check at the top of the method fails.
        composer.skipToGroupEnd()
    }
}
