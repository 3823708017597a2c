/*
 * Composes one of several screen bodies through a single three-argument function object, with the
 * integer kind choosing the body and five untyped captured values supplying its inputs. Each
 * branch reads p1 as its content parameter, p2 as the composer and p3 as a change mask. It fills
 * in missing change bits for p1, then either emits its nodes or, when the composer reports nothing
 * to do, only calls backportResubscribeIfMoved. Callbacks are kept in the composer's remembered
 * slots and rebuilt only when a captured instance they depend on changes. The kind 3 body creates
 * kind 2 instances of this same class for its rows.
 */
package app.ui3

import android.content.Context
import app.calendar.ui.StringJoins
import app.calendar.ui.SwitchLambda2
import app.calendar.ui.ToggleLambda
import app.callbacks.CallbackFunction
import app.callbacks.ThreeArgFunction
import app.components.Components
import app.coroutines.LaunchScope
import app.navigation.NavigationController
import app.navigation.NavigationHost
import app.onboarding.FinishLambda
import app.onboarding.OnboardingButtons
import app.preferences.PreferenceItemScope
import app.preferences.PreferenceSectionScope
import app.preference.PreferenceItems
import app.preferences.items.PreferenceLayout
import app.preferences.style.PreferenceDefaults
import app.preferences.switches.SwitchPreferences
import app.prefs.RaceDataSync
import app.prefs.RaceTypePreferences
import app.prefs.RaceTypeSetting
import app.prefs.SettingsActions
import app.prefs.SettingsStore
import app.settings.LabelLambda
import app.settings.RaceTypeClickLambda
import app.settings.SettingsContent
import app.widget.WidgetConfig
import app.widget.ui.OptionClickLambda
import app.widget.ui.SelectionLambda
import app.widget.ui.WidgetConfigContent
import brushes.Gradients
import collections.ArrayLists
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.play_billing.s1_2
import com.drasara.commons.ui.premium.StateSwitchLambda
import com.drasara.nextgp_f1motogp.R
import composition.ActiveComposer
import app.race.notify.Composer
import composition.EmptyValues
import composition.IntState
import composition.NodeUpdates
import composition.ValueHolder
import drawing.Backgrounds
import errors.Errors
import graphics.ColorValue
import helpers.NodeKeys
import icons.AppIcons
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.BoxContentScope
import layout.Boxes
import layout.Columns
import layout.HorizontalAlignModifier
import layout.PaddingValues
import layout.Paddings
import layout.Rows
import layout.WeightModifier
import material.ButtonLambda
import material.ColorLocals
import material.ColorPalette
import material.Icons
import material.ListItems
import material.Switches
import material.Texts
import nodes.NodeOps
import pager.DefaultPageState
import pager.PageState
import pager.PagerLambda
import resources.ResourceText
import shapes.Shapes
import ui.Alignments
import ui.EmptyModifier
import ui.Modifier
import ui.ModifierMaterializer

/**
 * The meaning and type of capture0 to capture4 depend on kind, and each branch casts them with as.
 * A mismatched value therefore throws ClassCastException when invoked. Any kind other than 0 to 4
 * runs the widget configuration branch, not only 5.
 */
class ScreenLambda(
    @JvmField val capture0: Any?,
    @JvmField val capture1: Any?,
    @JvmField val capture2: Any?,
    @JvmField val capture3: Any?,
    @JvmField val capture4: Any?,
    @JvmField val kind: Int,
) : ThreeArgFunction<Any?, Any?, Any?, Any?> {

    /**
     * Argument order differs from the slot order: dataSync goes to capture3 and scope to capture4.
     * This matches the kind 4 branch, which reads capture4 as LaunchScope and capture3 as
     * RaceDataSync.
     */
    constructor(
        raceType: RaceTypeSetting,
        context: Context,
        itemScope: PreferenceItemScope,
        scope: LaunchScope,
        dataSync: RaceDataSync,
    ) : this(raceType, context, itemScope, dataSync, scope, 4)

    /**
     * Reorders into slots so navigator lands in capture0 and pagerState in capture1. These are the
     * slots the kind 1 branch reads, casting capture1 to PageState.
     */
    constructor(
        pagerState: DefaultPageState,
        context: Context,
        navigator: NavigationHost,
        pageState: ValueHolder,
        scope: LaunchScope,
    ) : this(navigator, pagerState, context, pageState, scope, 1)

    // kind 0: surface content placed inside the padding values
    // kind 1: onboarding pager with skip, next and done buttons
    // kind 2: race type row with color dot, name and switch
    // kind 3: one preference item per race type
    // kind 4: notification switch preference for a race type
    // kind 5: widget configuration column
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Read once here and used as the base modifier for several nodes in the onboarding, widget
        // and preference branches.
        val emptyModifier = EmptyModifier.instance
        // Sentinel returned by rememberedValue when nothing has been stored yet. Every remember
        // block below compares against it with === so that a callback is created on first
        // composition.
        val empty = EmptyValues.empty
        // All branches return Unit, so callers get no value back regardless of kind.
        when (kind) {
            0 -> {
                // The kind 0 body does not use these five values itself. It only forwards them
                // unchanged to the OnboardingLambda0 content below.
                val navigator = capture0 as NavigationHost
                val otherNavigator = capture1 as NavigationHost
                val settingsStore = capture2 as SettingsStore
                val dataSync = capture3 as RaceDataSync
                val settingsActions = capture4 as SettingsActions
                // p3 must be a non-null Int, since the cast throws otherwise. Its low bits carry
                // change information about p1.
                val paddingValues = p1 as PaddingValues
                val composer = p2 as Composer
                var mask = p3 as Int
                // Bits 0b110 are zero when the caller did not say whether p1 changed. The composer
                // then compares p1 and records 0b010 for unchanged or 0b100 for changed. The
                // inverted ternary here gives the same result as the other branches.
                if ((mask and 0b110) == 0) {
                    mask = mask or if (!(composer as ActiveComposer).changed(paddingValues)) 0b010 else 0b100
                }
                // This is false only when bits 0b10000 and 0b10 are set and bit 0b1 is clear. For
                // example, a mask of 0b10010 gives false, while 0b00010 gives true.
                val shouldRun = (mask and 0b10011) != 0b10010
                val active = composer as ActiveComposer
                // When shouldCompose returns false, the branch emits nothing and only calls
                // backportResubscribeIfMoved.
                if (active.shouldCompose(mask and 0b1, shouldRun)) {
                    // The padded content is shown through ButtonLambda.show. Its body is an
                    // OnboardingLambda0 that carries all five captured values, wrapped by
                    // ComposableLambdas.remember under a fixed integer key.
                    ButtonLambda.show(
                        Paddings.padding(
                            androidx.compose.foundation.layout.b_2.c,
                            paddingValues,
                        ),
                        null,
                        0L,
                        0L,
                        0f,
                        0f,
                        ComposableLambdas.remember(
                            1911999038,
                            OnboardingLambda0(
                                navigator,
                                otherNavigator,
                                settingsStore,
                                dataSync,
                                settingsActions,
                                0,
                            ),
                            active,
                        ),
                        active,
                        12582912,
                        0b1111110,
                    )
                } else {
                    // On the skip path, no nodes are started, so no end calls are needed either.
                    active.backportResubscribeIfMoved()
                }
                return Unit
            }
            1 -> {
                // Reads capture0 to capture4 in the layout produced by the second secondary
                // constructor: navigator, pagerState, context, pageState and scope.
                val pagerState = capture1 as PageState
                val context = capture2 as Context
                val navigator = capture0 as NavigationHost
                val pageState = capture3 as ValueHolder
                val scope = capture4 as LaunchScope
                val paddingValues = p1 as PaddingValues
                val composer = p2 as Composer
                var mask = p3 as Int
                // Shared by the Next and Done buttons, which both align to the center end of the
                // bottom box.
                val endAlignment = Alignments.centerEnd
                if ((mask and 0b110) == 0) {
                    mask = mask or if ((composer as ActiveComposer).changed(paddingValues)) 0b100 else 0b010
                }
                val shouldRun = (mask and 0b10011) != 0b10010
                val active = composer as ActiveComposer
                if (active.shouldCompose(mask and 0b1, shouldRun)) {
                    // Builds a two-stop gradient from the palette's fadeColor. The first entry is
                    // at 0.5 alpha and the second is the full color, in list order for
                    // Gradients.vertical.
                    val gradientColors = arrayOfNulls<ColorValue>(2)
                    val colorsLocal = ColorLocals.palette
                    val fadedColor = ColorValue.withAlpha((active.consume(colorsLocal) as ColorPalette).fadeColor, 0.5f)
                    gradientColors[0] = ColorValue(fadedColor)
                    val fullColor = (active.consume(colorsLocal) as ColorPalette).fadeColor
                    gradientColors[1] = ColorValue(fullColor)
                    // The gradient background is applied before the padding values. The resulting
                    // modifier is then materialized for the outer column node.
                    val background = Paddings.padding(
                        Backgrounds.background(Gradients.vertical(ArrayLists.asList(gradientColors))),
                        paddingValues,
                    )
                    // Opens the outer column node. It must stay open until the matching end(true)
                    // after the bottom box. Every startNode in this file pairs with one end(true),
                    // and every replace group pairs with end(false).
                    val columnPolicy = Columns.measurePolicy(Arrangements.top, Alignments.start, active, 0)
                    val keyHash = active.compoundKeyHash.hashCode()
                    val locals = active.localMap()
                    val columnModifier = ModifierMaterializer.materialize(active, background)
                    val factory = NodeOps.factory
                    // createNode runs only while the composer is inserting. On recomposition,
                    // useNode reuses the existing node and the setters below update it.
                    active.startNode()
                    if (active.inserting) {
                        active.createNode(factory)
                    } else {
                        active.useNode()
                    }
                    val setMeasurePolicy = NodeOps.setMeasurePolicy
                    // Policy, locals, key hash, reuse and modifier are applied in this order to
                    // the node just started. The two nested boxes repeat the same order through
                    // NodeKeys.applyKeyHash.
                    NodeUpdates.set(columnPolicy, active, setMeasurePolicy)
                    val setLocals = NodeOps.setLocals
                    NodeUpdates.set(locals, active, setLocals)
                    val setKeyHash = NodeOps.setKeyHash
                    NodeUpdates.setHash(active, keyHash, setKeyHash)
                    val reuse = NodeOps.reuse
                    NodeUpdates.reuse(active, reuse)
                    val setModifier = NodeOps.setModifier
                    NodeUpdates.set(columnModifier, active, setModifier)
                    // The top bar box starts from b_2.e with 50f and is centered horizontally
                    // inside the column.
                    val topBar = androidx.compose.foundation.layout.b_2.e(emptyModifier, 50f)
                    val centerHorizontally = Alignments.centerHorizontally
                    val alignedTopBar = topBar.then(HorizontalAlignModifier(centerHorizontally))
                    val topStart = Alignments.topStart
                    // Both boxes use a top-start measure policy, built separately for each.
                    val topBarPolicy = Boxes.measurePolicy(topStart, false)
                    val topBarKeyHash = active.compoundKeyHash.hashCode()
                    val topBarLocals = active.localMap()
                    val topBarModifier = ModifierMaterializer.materialize(active, alignedTopBar)
                    active.startNode()
                    if (active.inserting) {
                        active.createNode(factory)
                    } else {
                        active.useNode()
                    }
                    NodeUpdates.set(topBarPolicy, active, setMeasurePolicy)
                    NodeUpdates.set(topBarLocals, active, setLocals)
                    NodeKeys.applyKeyHash(topBarKeyHash, active, setKeyHash, active, reuse)
                    NodeUpdates.set(topBarModifier, active, setModifier)
                    // currentPage and shownPage both cast the same position.c object. The skip
                    // test and the next/done tests therefore read one index.
                    val position = pagerState.position
                    val currentPage = position.c as IntState
                    val shownPage = position.c as IntState
                    // Skip shows on every page but the last. With 3 pages, it appears on indexes 0
                    // and 1 and is hidden on index 2.
                    if (currentPage.current() < pagerState.pageCount() - 1) {
                        active.startReplaceGroup(39999477)
                        val skipText = ResourceText.string(active, R.string.onboarding_actions_skip)
                        val skipChanged = active.changedInstance(context) or active.changedInstance(navigator)
                        // The finish callback is rebuilt when the context or navigator instance
                        // changed, or when no value is stored yet. Otherwise the stored one is
                        // reused.
                        var onSkip = active.rememberedValue()
                        if (skipChanged || onSkip === empty) {
                            onSkip = FinishLambda(context, navigator, 0)
                            active.updateRememberedValue(onSkip)
                        }
                        // FinishLambda variant 0 is used for Skip. Done below uses variant 1 with
                        // the same context and navigator.
                        OnboardingButtons.textButton(skipText, onSkip as () -> Unit, null, active, 0, 4)
                        active.end(false)
                    } else {
                        // The empty group uses its own key, so the hidden and shown states keep
                        // distinct group structures.
                        active.startReplaceGroup(40342554)
                        active.end(false)
                    }
                    // Closes the top bar box. The outer column stays open for the pager and the
                    // bottom box.
                    active.end(true)
                    // The guard tests the constant 1.0f, so it never throws here. The same holds
                    // for the copy in the kind 2 branch.
                    if (!(1.0f > 0.0)) {
                        Errors.illegalArgument("invalid weight; must be greater than zero")
                    }
                    // This weight modifier is the one passed to the pager call below.
                    val weight = WeightModifier(1.0f, true)
                    // Hands pagerState, the weight and a remembered PageContentLambda over
                    // pageState to h4_2.b. The lambda renders the page content.
                    h4_2.b(
                        0.0f, 0, 16380, null, null, null, null, pagerState, active,
                        ComposableLambdas.remember(2111655533, PageContentLambda(4, pageState), active),
                        null, null, null, weight, false,
                    )
                    // The bottom box starts from b_2.d with 1.0f. paddingParts receives 10f as its
                    // last padding part.
                    val bottomBar = Paddings.paddingParts(
                        androidx.compose.foundation.layout.b_2.d(emptyModifier, 1.0f),
                        0f,
                        0f,
                        0f,
                        10f,
                        7,
                    )
                    val bottomBarPolicy = Boxes.measurePolicy(topStart, false)
                    val bottomBarKeyHash = active.compoundKeyHash.hashCode()
                    val bottomBarLocals = active.localMap()
                    val bottomBarModifier = ModifierMaterializer.materialize(active, bottomBar)
                    active.startNode()
                    if (active.inserting) {
                        active.createNode(factory)
                    } else {
                        active.useNode()
                    }
                    NodeUpdates.set(bottomBarPolicy, active, setMeasurePolicy)
                    NodeUpdates.set(bottomBarLocals, active, setLocals)
                    NodeKeys.applyKeyHash(bottomBarKeyHash, active, setKeyHash, active, reuse)
                    NodeUpdates.set(bottomBarModifier, active, setModifier)
                    // lastIndex is pageCount minus 1. With 0 pages, it is -1, so neither Next nor
                    // Done appears for index 0.
                    val shownIndex = shownPage.current()
                    val lastIndex = pagerState.pageCount() - 1
                    val boxScope = BoxContentScope.instance
                    // Next and Done are mutually exclusive for indexes up to the last one. With 3
                    // pages, index 0 or 1 shows Next and index 2 shows Done.
                    if (shownIndex < lastIndex) {
                        active.startReplaceGroup(-1279483250)
                        val nextText = ResourceText.string(active, R.string.onboarding_actions_next)
                        // Unlike the finish callbacks, pagerState is tested with changed rather
                        // than changedInstance. The scope is tested by instance.
                        val nextChanged = active.changedInstance(scope) or active.changed(pagerState)
                        var onNext = active.rememberedValue()
                        if (nextChanged || onNext === empty) {
                            onNext = PagerLambda(scope, pagerState, 4)
                            active.updateRememberedValue(onNext)
                        }
                        // boxScope.align places the button at the center end of the bottom box. It
                        // leaves the center free for the page indicator.
                        OnboardingButtons.textButton(
                            nextText,
                            onNext as () -> Unit,
                            boxScope.align(emptyModifier, endAlignment),
                            active,
                            0,
                            0,
                        )
                        active.end(false)
                    } else {
                        active.startReplaceGroup(-1278988335)
                        active.end(false)
                    }
                    if (shownPage.current() == pagerState.pageCount() - 1) {
                        active.startReplaceGroup(-1278869140)
                        val doneText = ResourceText.string(active, R.string.onboarding_actions_done)
                        val doneChanged = active.changedInstance(context) or active.changedInstance(navigator)
                        var onDone = active.rememberedValue()
                        // Built with FinishLambda variant 1, unlike the Skip callback, which uses
                        // variant 0.
                        if (doneChanged || onDone === empty) {
                            onDone = FinishLambda(context, navigator, 1)
                            active.updateRememberedValue(onDone)
                        }
                        OnboardingButtons.textButton(
                            doneText,
                            onDone as () -> Unit,
                            boxScope.align(emptyModifier, endAlignment),
                            active,
                            0,
                            0,
                        )
                        active.end(false)
                    } else {
                        active.startReplaceGroup(-1278403055)
                        active.end(false)
                    }
                    // The page indicator is emitted on every page, centered in the bottom box,
                    // after either button.
                    OnboardingButtons.pageIndicator(pagerState, boxScope.align(emptyModifier, Alignments.center), active, 0)
                    // First end(true) closes the bottom box and the second closes the outer
                    // column. Dropping either unbalances the node tree.
                    active.end(true)
                    active.end(true)
                } else {
                    active.backportResubscribeIfMoved()
                }
                return Unit
            }
            // Renders one row for a race type and is created by the kind 3 branch with captures in
            // this order. Any other order fails the casts.
            2 -> {
                val navigation = capture0 as NavigationController
                val raceType = capture1 as RaceTypeSetting
                val scope = capture2 as LaunchScope
                val dataSync = capture3 as RaceDataSync
                val context = capture4 as Context
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                var mask = p3 as Int
                if ((mask and 0b110) == 0) {
                    mask = mask or if ((composer as ActiveComposer).changed(modifier)) 0b100 else 0b010
                }
                val shouldRun = (mask and 0b10011) != 0b10010
                val active = composer as ActiveComposer
                if (active.shouldCompose(mask and 0b1, shouldRun)) {
                    val centerVertically = Alignments.centerVertically
                    // The row click callback depends only on navigation and raceType. Changes to
                    // scope, dataSync or context do not rebuild it.
                    val clickChanged = active.changedInstance(navigation) or active.changedInstance(raceType)
                    var onClick = active.rememberedValue()
                    if (clickChanged || onClick === empty) {
                        onClick = RaceTypeClickLambda(navigation, raceType, 0)
                        active.updateRememberedValue(onClick)
                    }
                    // The click handling from c_2.d is applied to the incoming modifier first. The
                    // symmetric padding of 24f and 8f wraps it afterwards.
                    val rowModifier = Paddings.paddingSymmetric(
                        androidx.compose.foundation.c_2.d(modifier, false, null, onClick as () -> Unit, 15),
                        24f,
                        8f,
                    )
                    // The row lays children out from the start and centers them vertically.
                    val rowPolicy = Rows.measurePolicy(Arrangements.horizontalStart, centerVertically, active, 48)
                    val keyHash = active.compoundKeyHash.hashCode()
                    val locals = active.localMap()
                    val materializedRow = ModifierMaterializer.materialize(active, rowModifier)
                    val factory = NodeOps.factory
                    active.startNode()
                    if (active.inserting) {
                        active.createNode(factory)
                    } else {
                        active.useNode()
                    }
                    val setMeasurePolicy = NodeOps.setMeasurePolicy
                    NodeUpdates.set(rowPolicy, active, setMeasurePolicy)
                    val setLocals = NodeOps.setLocals
                    NodeUpdates.set(locals, active, setLocals)
                    val setKeyHash = NodeOps.setKeyHash
                    NodeUpdates.setHash(active, keyHash, setKeyHash)
                    val reuse = NodeOps.reuse
                    NodeUpdates.reuse(active, reuse)
                    val setModifier = NodeOps.setModifier
                    NodeUpdates.set(materializedRow, active, setModifier)
                    // The color dot is a 20f circle filled with raceType.color. Its padding has
                    // 16f in the third part and SettingsContent.colorDot as its content.
                    val color = raceType.color
                    val circle = Shapes.circle
                    val plainModifier = EmptyModifier.instance
                    // plainModifier is the same EmptyModifier.instance as emptyModifier, read
                    // again. The divider below reuses it.
                    val dotPadding = Paddings.paddingParts(plainModifier, 0f, 0f, 16f, 0f, 11)
                    val size = 20f
                    ButtonLambda.show(
                        androidx.compose.foundation.layout.b_2.m(dotPadding, size),
                        circle,
                        color,
                        0L,
                        0f,
                        0f,
                        SettingsContent.colorDot,
                        active,
                        12582918,
                        120,
                    )
                    if (!(1.0f > 0.0)) {
                        Errors.illegalArgument("invalid weight; must be greater than zero")
                    }
                    // The weighted column takes the title text between the dot and the arrow icon.
                    val weight = WeightModifier(1.0f, true)
                    val columnPolicy = Columns.measurePolicy(Arrangements.top, Alignments.start, active, 0)
                    val columnKeyHash = active.compoundKeyHash.hashCode()
                    val columnLocals = active.localMap()
                    val columnModifier = ModifierMaterializer.materialize(active, weight)
                    active.startNode()
                    if (active.inserting) {
                        active.createNode(factory)
                    } else {
                        active.useNode()
                    }
                    NodeUpdates.set(columnPolicy, active, setMeasurePolicy)
                    NodeUpdates.set(columnLocals, active, setLocals)
                    NodeKeys.applyKeyHash(columnKeyHash, active, setKeyHash, active, reuse)
                    NodeUpdates.set(columnModifier, active, setModifier)
                    // The title is resolved against the captured context on each composition, not
                    // remembered.
                    Texts.text(
                        raceType.title.resolve(context), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, null, active, 0, 0, 262142,
                    )
                    // Closes only the weighted column. The row node stays open for the icon,
                    // divider and switch.
                    active.end(true)
                    // The arrow icon has an empty content description.
                    Icons.icon(AppIcons.arrow(), "", null, 0L, active, 48, 12)
                    // The divider reuses size 20f as axis padding. It is then passed through b_2.e
                    // with 30f and b_2.q with 2f.
                    Components.divider(
                        androidx.compose.foundation.layout.b_2.q(
                            androidx.compose.foundation.layout.b_2.e(Paddings.paddingAxes(plainModifier, size, 0f, 2), 30f),
                            2f,
                        ),
                        0f,
                        active,
                        6,
                        2,
                    )
                    // The switch state comes straight from raceType.enabled. The toggle callback
                    // updates state elsewhere through ToggleLambda.
                    val enabled = raceType.enabled
                    val toggleChanged = active.changedInstance(scope) or active.changedInstance(dataSync) or
                        active.changedInstance(context) or active.changedInstance(raceType)
                    var onToggle = active.rememberedValue()
                    // Rebuilt when any of the four captured instances changes, since ToggleLambda
                    // holds all four.
                    if (toggleChanged || onToggle === empty) {
                        onToggle = ToggleLambda(scope, dataSync, context, raceType, 8)
                        active.updateRememberedValue(onToggle)
                    }
                    Switches.toggle(enabled, onToggle as CallbackFunction, null, false, null, active, 0, 124)
                    // Closes the row node opened near the start of this branch.
                    active.end(true)
                } else {
                    active.backportResubscribeIfMoved()
                }
                return Unit
            }
            // Builds a preference section with one item per race type.
            3 -> {
                val preferences = capture0 as RaceTypePreferences
                val navigation = capture1 as NavigationController
                val scope = capture2 as LaunchScope
                val dataSync = capture3 as RaceDataSync
                val context = capture4 as Context
                val section = p1 as PreferenceSectionScope
                val composer = p2 as Composer
                var mask = p3 as Int
                if ((mask and 0b110) == 0) {
                    mask = mask or if ((composer as ActiveComposer).changed(section)) 0b100 else 0b010
                }
                val shouldRun = (mask and 0b10011) != 0b10010
                val active = composer as ActiveComposer
                if (active.shouldCompose(mask and 0b1, shouldRun)) {
                    // An empty raceTypes set emits no items. The value must be a Set, or the cast
                    // throws.
                    for (raceType in preferences.raceTypes as Set<RaceTypeSetting>) {
                        val colors = PreferenceDefaults.colors(null, null, null, null, 0f, 0f, null, null, active, 255)
                        // Each item's content is a new kind 2 ScreenLambda with captures ordered
                        // as that branch reads them. It is wrapped with the same key for every
                        // race type.
                        val content = ComposableLambdas.remember(
                            163160023,
                            ScreenLambda(navigation, raceType, scope, dataSync, context, 2),
                            active,
                        )
                        // The mask's 0xe bits carry the section's change state into the item. For
                        // example, a mask of 0b010 passes 0x6000032.
                        PreferenceItems.item(
                            section,
                            EmptyModifier.instance,
                            null,
                            null,
                            colors,
                            null,
                            content,
                            active,
                            (mask and 0xe) or 0x6000030,
                            94,
                        )
                    }
                } else {
                    active.backportResubscribeIfMoved()
                }
                return Unit
            }
            // Builds a notification switch preference for one race type. p1 is the click callback
            // that is forwarded into the switch handler.
            4 -> {
                // The slots come from the first secondary constructor, which swapped scope and
                // dataSync into capture4 and capture3.
                val raceType = capture0 as RaceTypeSetting
                val context = capture1 as Context
                val itemScope = capture2 as PreferenceItemScope
                val scope = capture4 as LaunchScope
                val dataSync = capture3 as RaceDataSync
                val notificationOnClickCallback = p1 as CallbackFunction
                val composer = p2 as Composer
                var mask = p3 as Int
                // Here p1 is a callback, so it is compared by instance rather than with changed.
                if ((mask and 0b110) == 0) {
                    mask = mask or
                        if ((composer as ActiveComposer).changedInstance(notificationOnClickCallback)) 0b100 else 0b010
                }
                val shouldRun = (mask and 0b10011) != 0b10010
                val active = composer as ActiveComposer
                if (active.shouldCompose(mask and 0b1, shouldRun)) {
                    val enabled = raceType.enabled
                    val insets = PreferenceDefaults.insets
                    val colors = PreferenceDefaults.shapedColors(Shapes.rounded(24), active, 6)
                    val layout = PreferenceLayout(null, 0f, 253)
                    // The title is the enable header, a single space and the resolved race type
                    // title. For example, the header followed by the title for this raceType.
                    val title = StringJoins.concat(
                        ResourceText.string(active, R.string.settings_race_type_enable_header),
                        " ",
                        raceType.title.resolve(context),
                    )
                    // A mask of exactly 0b100 in the 0xe bits means the callback changed. This
                    // forces a new handler even when the four captured instances are unchanged.
                    val switchChanged = ((mask and 0xe) == 0b100) or
                        (active.changedInstance(scope) or active.changedInstance(dataSync) or
                            active.changedInstance(context) or active.changedInstance(raceType))
                    var onCheckedChange = active.rememberedValue()
                    if (switchChanged || onCheckedChange === empty) {
                        // SwitchLambda2 receives the incoming callback along with the four
                        // captures, so it must be rebuilt whenever that callback changes.
                        val switchLambda = SwitchLambda2(scope, raceType, notificationOnClickCallback, dataSync, context, 3)
                        active.updateRememberedValue(switchLambda)
                        onCheckedChange = switchLambda
                    }
                    // itemScope from capture2 places the switch inside the enclosing preference
                    // item. enabled supplies the checked state.
                    SwitchPreferences.switchPreference(
                        itemScope, enabled, onCheckedChange as CallbackFunction, title, null, null, null, null,
                        colors, layout, null, null, null, active, 48, 7408,
                    )
                } else {
                    active.backportResubscribeIfMoved()
                }
                return Unit
            }
            else -> {
                // Reached for kind 5 and for any kind outside 0 to 4. The four ValueHolder
                // captures hold the widget's sport, type and two option states.
                val widgetConfig = capture0 as WidgetConfig
                val sportsState = capture1 as ValueHolder
                val typesState = capture2 as ValueHolder
                val firstOptionState = capture3 as ValueHolder
                val secondOptionState = capture4 as ValueHolder
                val paddingValues = p1 as PaddingValues
                val composer = p2 as Composer
                var mask = p3 as Int
                if ((mask and 0b110) == 0) {
                    mask = mask or if ((composer as ActiveComposer).changed(paddingValues)) 0b100 else 0b010
                }
                val shouldRun = (mask and 0b10011) != 0b10010
                val active = composer as ActiveComposer
                if (active.shouldCompose(mask and 0b1, shouldRun)) {
                    // The whole configuration sits in one column padded by the incoming padding
                    // values and closed at the end of the branch.
                    val padded = Paddings.padding(emptyModifier, paddingValues)
                    val columnPolicy = Columns.measurePolicy(Arrangements.top, Alignments.start, active, 0)
                    val keyHash = active.compoundKeyHash.hashCode()
                    val locals = active.localMap()
                    val columnModifier = ModifierMaterializer.materialize(active, padded)
                    val factory = NodeOps.factory
                    active.startNode()
                    if (active.inserting) {
                        active.createNode(factory)
                    } else {
                        active.useNode()
                    }
                    NodeUpdates.set(columnPolicy, active, NodeOps.setMeasurePolicy)
                    NodeUpdates.set(locals, active, NodeOps.setLocals)
                    NodeUpdates.setHash(active, keyHash, NodeOps.setKeyHash)
                    NodeUpdates.reuse(active, NodeOps.reuse)
                    NodeUpdates.set(columnModifier, active, NodeOps.setModifier)
                    // The top bar is filled with the palette's barColor and spans the width given
                    // by b_2.d with 1.0f.
                    val barColor = (active.consume(ColorLocals.palette) as ColorPalette).barColor
                    ButtonLambda.show(
                        androidx.compose.foundation.layout.b_2.d(emptyModifier, 1.0f),
                        null,
                        barColor,
                        0L,
                        0f,
                        0f,
                        WidgetConfigContent.topBar,
                        active,
                        12582918,
                        122,
                    )
                    // The list is read from sportsState.value on each composition. A non-List
                    // value throws at the cast.
                    val sports = sportsState.value as List<Any?>
                    val sportLabel = LabelLambda(10)
                    val sportChanged = active.changedInstance(widgetConfig)
                    var onSportSelected = active.rememberedValue()
                    // Only the widgetConfig instance is checked. The ValueHolder objects captured
                    // on the first creation stay in the callback until widgetConfig changes.
                    if (sportChanged || onSportSelected === empty) {
                        onSportSelected = SelectionLambda(
                            sportsState, widgetConfig, typesState, firstOptionState, secondOptionState, 0,
                        )
                        active.updateRememberedValue(onSportSelected)
                    }
                    // Both selectors pad themselves by the card_padding dimension read through
                    // s1_2.t.
                    Components.selector(
                        true, R.string.widget_config_sport_label, sports, sportLabel, onSportSelected as CallbackFunction,
                        Paddings.paddingAll(emptyModifier, s1_2.t(active, R.dimen.card_padding)), false, null, active, 6, 192,
                    )
                    // The type selector mirrors the sport selector. Its callback puts typesState
                    // first and uses variant 1 instead of 0.
                    val types = typesState.value as List<Any?>
                    val typeLabel = LabelLambda(11)
                    val typeChanged = active.changedInstance(widgetConfig)
                    var onTypeSelected = active.rememberedValue()
                    if (typeChanged || onTypeSelected === empty) {
                        onTypeSelected = SelectionLambda(
                            typesState, widgetConfig, sportsState, firstOptionState, secondOptionState, 1,
                        )
                        active.updateRememberedValue(onTypeSelected)
                    }
                    Components.selector(
                        true, R.string.widget_config_type_label, types, typeLabel, onTypeSelected as CallbackFunction,
                        Paddings.paddingAll(emptyModifier, s1_2.t(active, R.dimen.card_padding)), false, null, active, 6, 192,
                    )
                    // As with the selectors, only the widgetConfig instance triggers rebuilding
                    // the option callbacks.
                    val firstChanged = active.changedInstance(widgetConfig)
                    var onFirstClick = active.rememberedValue()
                    if (firstChanged || onFirstClick === empty) {
                        onFirstClick = OptionClickLambda(
                            firstOptionState, widgetConfig, sportsState, typesState, secondOptionState, 1,
                        )
                        active.updateRememberedValue(onFirstClick)
                    }
                    // The click handling from c_2.d makes the whole list item respond with
                    // onFirstClick.
                    val firstItem = androidx.compose.foundation.c_2.d(emptyModifier, false, null, onFirstClick as () -> Unit, 15)
                    // The remembered StateSwitchLambda content reads firstOptionState with variant
                    // 4. The second item uses secondOptionState with variant 3.
                    ListItems.listItem(
                        WidgetConfigContent.firstOptionHeadline, firstItem, null, null,
                        ComposableLambdas.remember(1970394936, StateSwitchLambda(firstOptionState, 4), active),
                        null, 0f, 0f, active, 196614, 476,
                    )
                    // The second option callback puts secondOptionState first and firstOptionState
                    // last with variant 0. This is the reverse of the first option callback.
                    val secondChanged = active.changedInstance(widgetConfig)
                    var onSecondClick = active.rememberedValue()
                    if (secondChanged || onSecondClick === empty) {
                        onSecondClick = OptionClickLambda(
                            secondOptionState, widgetConfig, sportsState, typesState, firstOptionState, 0,
                        )
                        active.updateRememberedValue(onSecondClick)
                    }
                    // The click handling from c_2.d makes the whole second list item respond with
                    // onSecondClick.
                    val secondItem = androidx.compose.foundation.c_2.d(emptyModifier, false, null, onSecondClick as () -> Unit, 15)
                    ListItems.listItem(
                        WidgetConfigContent.secondOptionHeadline, secondItem, null, null,
                        ComposableLambdas.remember(1953183599, StateSwitchLambda(secondOptionState, 3), active),
                        null, 0f, 0f, active, 196614, 476,
                    )
                    // Closes the configuration column opened at the start of this branch.
                    active.end(true)
                } else {
                    active.backportResubscribeIfMoved()
                }
                return Unit
            }
        }
    }
}
