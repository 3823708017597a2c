/*
 * Groups six composable bodies behind one three-argument invoke, with caseIndex choosing which one
 * runs: navigation bar items, a cursor drawing modifier, a notification switch, an event list
 * section, widget configuration content and labelled content. The four captures are cast per case
 * to the types that body reads; arg1 is a scope, padding, callback or modifier, arg2 the composer
 * and arg3 an Int of change flags. Most bodies merge their own argument into the flags, call
 * composer.O and run the body only when it returns true, otherwise calling composer.R. Callbacks
 * are cached by comparing composer.L() with the empty value, rebuilding and storing through
 * composer.j0 when inputs change. Case 1 returns a modifier; every other case returns af.d0_2.a.
 */
package app.ui3

import app.common.CommonComposables
import app.events.EventModel
import app.events.EventState
import app.icons.ActiveIcon
import app.icons.InactiveIcon
import app.lambdas.CheckedChangeLambda
import app.lambdas.DrawLambda
import app.lambdas.EffectLambda
import app.lambdas.ItemContentLambda
import app.navbar.NavBarLambda
import app.options.LabelLambda
import app.settings.NotificationSettingsState
import app.settings.SettingsItemType
import app.settings.SettingsStyle
import app.settings.SettingsSwitches
import app.settings.SettingsViewModel
import app.widget.WidgetConfigController
import app.widgetconfig.SelectionLambda
import app.widgetconfig.WidgetConfigSingletons
import app.lambda.m2_2
import app.lambda.x1_2
import com.google.android.gms.internal.play_billing.s1_2
import com.drasara.commons.ui.ClickLambda
import com.drasara.commons.ui.premium.PremiumLambda
import com.drasara.nextgp_f1motogp.R
import e0.d2_2
import e0.v1_2
import app.compose.j8_2
import app.compose.n4_2
import app.compose.w2
import app.compose.w4_2
import h2.r0_2
import app.race.notify.y0_2
import app.race.notify.y2_2

/** Compose lambda group; [caseIndex] selects the body that [invoke] runs. */
class ComposeScreenLambda(
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val thirdCapture: Any?,
    @JvmField val fourthCapture: Any?,
    @JvmField val caseIndex: Int,
) : pf.n_2<Any?, Any?, Any?, Any?> {

    /**
     * Fixes caseIndex at 5, which no explicit branch matches, so invoke runs the labelled-content
     * else branch; the captures keep their parameter order.
     */
    constructor(
        labelProvider: pf.m_2<*, *, *>,
        options: z.d_2,
        content: pf.n_2<*, *, *, *>,
        action: Function0<*>,
    ) : this(labelProvider, options, content, action, 5)

    /**
     * Reorders the captures so pairs becomes firstCapture and navController secondCapture,
     * matching the casts in case 3; caseIndex is fixed at 3.
     */
    constructor(
        navController: t6.y_2?,
        event: EventModel?,
        eventState: EventState?,
        pairs: List<*>,
    ) : this(pairs, navController, event, eventState, 3)

    /**
     * arg3 must be an Int in every case, and arg2 is always cast to the composer; a capture of the
     * wrong type fails with a ClassCastException at the cast.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        // Each cached-callback block compares composer.L() by identity with this value, so a slot
        // holding it is treated like an input change and gets a fresh lambda.
        val empty = l1.l.a
        return when (caseIndex) {
            0 -> { // navigation bar items
                val navItems = firstCapture as List<*>
                val currentRoute = secondCapture as String?
                val navController = thirdCapture as t6.m_2?
                val labelState = fourthCapture as y2_2<*>?
                val rowScope = arg1 as d2_2
                val composer = arg2 as l1.r_2
                var changed = arg3 as Int
                // When bits 1 and 2 of changed are both clear, 4 or 2 is merged in from
                // composer.f(rowScope); for example changed = 0 with f true gives 4.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(rowScope)) 4 else 2
                }
                // The second argument is false only when the masked bits equal 18; after the
                // example above, 4 and 0x13 is 0, so the body runs.
                if (composer.O(changed and 1, (changed and 0x13) != 18)) {
                    @Suppress("UNCHECKED_CAST")
                    for (item in navItems as Iterable<NavItem>) {
                        // The string comparison uses ==, so a null currentRoute selects only an
                        // item whose route is also null.
                        val selected = currentRoute == item.route
                        val colorSchemeLocal = g1.l0_2.a
                        var indicatorColor = h2.t_2.b((composer.j(colorSchemeLocal) as g1.k0_2).e, 0.5f)
                        val unselectedTextColor = h2.t_2.b(CommonComposables.contentColor(composer), 0.8f)
                        val selectedTextColor = CommonComposables.contentColor(composer)
                        val unspecified = h2.t_2.l
                        val colorScheme = composer.j(colorSchemeLocal) as g1.k0_2
                        // The defaults are built once from seven tokens and stored back on
                        // colorScheme.h0, so later items and recompositions reuse the same object.
                        var defaults = colorScheme.h0
                        if (defaults == null) {
                            val iconToken = k1.f0_2.e
                            val textToken = k1.f0_2.f
                            // The last two entries apply factor 0.38f to the icon and text tokens;
                            // they fill the f and g fields read for the disabled colors.
                            defaults = n4_2(
                                g1.l0_2.d(colorScheme, k1.f0_2.a), g1.l0_2.d(colorScheme, k1.f0_2.d),
                                g1.l0_2.d(colorScheme, k1.f0_2.b), g1.l0_2.d(colorScheme, iconToken),
                                g1.l0_2.d(colorScheme, textToken), h2.t_2.b(g1.l0_2.d(colorScheme, iconToken), 0.38f),
                                h2.t_2.b(g1.l0_2.d(colorScheme, textToken), 0.38f)
                            )
                            colorScheme.h0 = defaults
                        }
                        // 16L is the unspecified color value
                        val specified = unspecified != 16L
                        // When h2.t_2.l differs from 16L, that single value is used for the
                        // selected icon, unselected icon, disabled icon and disabled text;
                        // otherwise each falls back to its own default field.
                        val selectedIcon = if (specified) unspecified else defaults.a
                        // Text colors fall back independently: only a text color equal to 16L is
                        // replaced by its default.
                        val selectedText = if (selectedTextColor != 16L) selectedTextColor else defaults.b
                        if (indicatorColor == 16L) {
                            indicatorColor = defaults.c
                        }
                        val unselectedIcon = if (specified) unspecified else defaults.d
                        val unselectedText = if (unselectedTextColor != 16L) unselectedTextColor else defaults.e
                        val disabledIcon = if (specified) unspecified else defaults.f
                        val disabledText = if (specified) unspecified else defaults.g
                        val colors = n4_2(
                            selectedIcon, selectedText, indicatorColor, unselectedIcon,
                            unselectedText, disabledIcon, disabledText
                        )
                        // Uses the non-short-circuit or, so both composer.f(item) and
                        // composer.h(navController) are called on every pass.
                        val invalid = composer.f(item) or composer.h(navController)
                        var onClick = composer.L()
                        if (invalid || onClick === empty) {
                            // The new click lambda captures the current item and navController and
                            // is stored through composer.j0 for reuse in later passes.
                            onClick = ClickLambda(4, item, navController)
                            composer.j0(onClick)
                        }
                        // Only the rowScope bits (changed and 0xe) are forwarded, combined with
                        // the fixed flags 0x180c00.
                        w4_2.b(
                            rowScope, selected, onClick as Function0<*>,
                            t1.d_2.d(-104836517, NavBarLambda(item, selected, labelState, 1), composer), null,
                            false, t1.d_2.d(-457746824, ItemContentLambda(6, item), composer), false, colors, composer,
                            (changed and 0xe) or 0x180c00
                        )
                    }
                } else {
                    // Reached when composer.O returns false; no item is emitted in this pass.
                    composer.R()
                }
                af.d0_2.a
            }
            1 -> { // cursor drawing modifier
                // The brush's a field is compared with 16L below, so a brush holding that value
                // draws no cursor.
                val cursorBrush = firstCapture as r0_2
                val manager = secondCapture as n0.o0_2
                val value = thirdCapture as q3.u_2
                val selection = value.b
                val offsetMapping = fourthCapture as q3.o_2?
                val modifier = arg1 as z1.r_2?
                val composer = arg2 as l1.r_2
                arg3 as Int
                var result: Any? = z1.o_2.a
                composer.Y(-84507373)
                val animationsDisabled = composer.j(x1_2.w) as Boolean
                // The cursor state object is recreated whenever the animationsDisabled flag read
                // from x1_2.w changes between passes.
                val animationChanged = composer.g(animationsDisabled)
                var cursorState = composer.L()
                if (animationChanged || cursorState === empty) {
                    cursorState = w0.i_2(animationsDisabled)
                    composer.j0(cursorState)
                }
                cursorState as w0.i_2
                val hasColor = cursorBrush.a != 16L
                val windowFocused = (composer.j(x1_2.t) as m2_2).a.value as Boolean
                // All four conditions must hold: the focus value read through x1_2.t, manager.b(),
                // l3.p0_2.c(selection) and a brush color other than 16L.
                if (windowFocused && manager.b() && l3.p0_2.c(selection) && hasColor) {
                    composer.Y(-707487962)
                    val text = value.a
                    val range = l3.p0_2(selection)
                    val stateChanged = composer.h(cursorState)
                    var effect = composer.L()
                    // The effect lambda is keyed only on cursorState; the text and range reach
                    // l1.s.f as separate arguments.
                    if (stateChanged || effect === empty) {
                        effect = EffectLambda(cursorState, null, 20)
                        composer.j0(effect)
                    }
                    l1.s.f(text, range, effect as pf.m_2<*, *, *>, composer)
                    // A change in any of the five captured inputs, or an empty slot, rebuilds the
                    // draw lambda so it never draws with stale values.
                    val invalid = composer.h(cursorState) or composer.h(offsetMapping) or composer.f(value) or
                        composer.h(manager) or composer.f(cursorBrush)
                    var draw = composer.L()
                    if (invalid || draw === empty) {
                        val drawLambda = DrawLambda(cursorState, offsetMapping, value, manager, cursorBrush, 2)
                        composer.j0(drawLambda)
                        draw = drawLambda
                    }
                    // Combines the incoming modifier with the cached draw lambda; this becomes the
                    // value returned by case 1.
                    result = e2.g_2.f(modifier, draw as pf.j_2<*, *>)
                    composer.p(false)
                } else {
                    // Opens and immediately closes a group under a different key, so the group
                    // count matches the drawing branch.
                    composer.Y(-705473241)
                    composer.p(false)
                }
                composer.p(false)
                result
            }
            2 -> { // notification switch setting
                val state = firstCapture as NotificationSettingsState
                val style = secondCapture as SettingsStyle?
                val scope = thirdCapture as ji.y_2?
                val viewModel = fourthCapture as SettingsViewModel?
                val onClick = arg1 as pf.j_2<*, *>
                val composer = arg2 as l1.r_2
                var changed = arg3 as Int
                if ((changed and 6) == 0) {
                    // The onClick callback gets the same 4-or-2 merge, driven by composer.h rather
                    // than composer.f.
                    changed = changed or if (composer.h(onClick)) 4 else 2
                }
                if (composer.O(changed and 1, (changed and 0x13) != 18)) {
                    SettingsItemType.values()
                    // The icon follows state.enabled while the switch position follows
                    // state.checked, so the two can disagree.
                    val icon = if (state.enabled) ActiveIcon.vector else InactiveIcon.vector
                    val checked = state.checked
                    val title = d8.k0_2.S(composer, R.string.settings_enable_notification_title)
                    val summary = d8.k0_2.S(composer, R.string.settings_enable_notification_summary)
                    val callbackChanged = (changed and 0xe) == 4
                    val invalid = composer.h(scope) or callbackChanged or composer.h(viewModel) or composer.h(state)
                    var onCheckedChange = composer.L()
                    if (invalid || onCheckedChange === empty) {
                        // The rebuilt lambda captures onClick, scope, viewModel and state, so
                        // changing any of them yields a new callback.
                        val checkedChangeLambda = CheckedChangeLambda(onClick, scope, viewModel, state, 10)
                        composer.j0(checkedChangeLambda)
                        onCheckedChange = checkedChangeLambda
                    }
                    // Passes style, the checked value, the cached callback, both strings, the icon
                    // and the summary, with trailing content built from state.
                    SettingsSwitches.switchItem(
                        style, checked, onCheckedChange as pf.j_2<*, *>, title, icon, null, summary,
                        t1.d_2.d(276818720, ItemContentLambda(25, state), composer),
                        null, null, null, null, null, composer, 100663344, 7968
                    )
                } else {
                    composer.R()
                }
                af.d0_2.a
            }
            3 -> { // event list item
                val navController = secondCapture as t6.y_2?
                val event = thirdCapture as EventModel?
                val eventState = fourthCapture as EventState?
                val pairs = firstCapture as List<*>
                // Cast only to check the type; the value is not used.
                arg1 as g0.c_2
                val composer = arg2 as l1.r_2
                val changed = arg3 as Int
                // This case merges no argument into the flags and tests mask 0x11 against 16
                // instead of 0x13 against 18.
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    // Collects one summary per pair; an empty list yields an empty summaries list.
                    val summaries = ArrayList<Any?>(bf.r_2.p0(pairs, 10))
                    @Suppress("UNCHECKED_CAST")
                    for (pair in pairs as Iterable<af.m_2<*, *>>) {
                        // Each pair's t field must be an EventModel, or the cast throws.
                        summaries.add((pair.t as EventModel).summary)
                    }
                    CommonComposables.eventSection(
                        navController, event, eventState, null, summaries, false, true, false, false, true, null,
                        true, null, composer, 806882304, 48, 5536
                    )
                } else {
                    composer.R()
                }
                af.d0_2.a
            }
            4 -> { // widget configuration content
                // Every modifier in this case starts from z1.o_2.a, not from anything captured.
                val modifier = z1.o_2.a
                val controller = firstCapture as WidgetConfigController?
                val sportOptions = secondCapture as y0_2<*>
                val typeOptions = thirdCapture as y0_2<*>
                val premiumState = fourthCapture as y0_2<*>?
                val paddingValues = arg1 as v1_2
                val composer = arg2 as l1.r_2
                var changed = arg3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(paddingValues)) 4 else 2
                }
                if (composer.O(changed and 1, (changed and 0x13) != 18)) {
                    val paddedModifier = e0.c_2.z(modifier, paddingValues)
                    val measurePolicy = e0.x_2.a(e0.i_2.c, z1.c_2.F, composer, 0)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = z1.a_2.c(composer, paddedModifier)
                    val nodeFactory = a3.h_2.b
                    composer.c0()
                    // composer.S decides between composer.k(nodeFactory) and composer.m0(), and
                    // the five l1.s calls that follow run on either path.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    l1.s.H(measurePolicy, composer, a3.h_2.f)
                    l1.s.H(localMap, composer, a3.h_2.e)
                    l1.s.x(composer, compositeKeyHash, a3.h_2.g)
                    l1.s.D(composer, a3.h_2.h)
                    l1.s.H(materialized, composer, a3.h_2.d)
                    val headerColor = (composer.j(g1.l0_2.a) as g1.k0_2).c
                    j8_2.a(
                        androidx.compose.foundation.layout.b_2.d(modifier, 1.0f), null, headerColor, 0L, 0.0f, 0.0f,
                        WidgetConfigSingletons.surfaceContent, composer, 12582918, 122
                    )
                    // Both option lists are cast to nullable lists, so a null value reaches
                    // dropdownSelector unchanged.
                    val sports = sportOptions.value as List<*>?
                    val sportLabel = LabelLambda(14)
                    // The sport callback is rebuilt only when composer.h(controller) is true or
                    // the slot is empty; the captured option states do not trigger a rebuild.
                    val sportChanged = composer.h(controller)
                    var onSportSelected = composer.L()
                    if (sportChanged || onSportSelected === empty) {
                        // Gets its own options first and the type options third, under index 0;
                        // the type callback swaps them and uses index 1.
                        val selectionLambda = SelectionLambda(sportOptions, controller, typeOptions, premiumState, 0)
                        composer.j0(selectionLambda)
                        onSportSelected = selectionLambda
                    }
                    CommonComposables.dropdownSelector(
                        false, R.string.widget_config_sport_label, sports, sportLabel,
                        onSportSelected as pf.j_2<*, *>,
                        e0.c_2.A(modifier, s1_2.t(composer, R.dimen.card_padding)), false, null, composer, 6, 192
                    )
                    val types = typeOptions.value as List<*>?
                    val typeLabel = LabelLambda(15)
                    val typeChanged = composer.h(controller)
                    var onTypeSelected = composer.L()
                    if (typeChanged || onTypeSelected === empty) {
                        val selectionLambda = SelectionLambda(typeOptions, controller, sportOptions, premiumState, 1)
                        composer.j0(selectionLambda)
                        onTypeSelected = selectionLambda
                    }
                    CommonComposables.dropdownSelector(
                        false, R.string.widget_config_type_label, types, typeLabel,
                        onTypeSelected as pf.j_2<*, *>,
                        e0.c_2.A(modifier, s1_2.t(composer, R.dimen.card_padding)), false, null, composer, 6, 192
                    )
                    val clickChanged = composer.h(controller)
                    var onItemClick = composer.L()
                    if (clickChanged || onItemClick === empty) {
                        // The click lambda captures premiumState, controller and both option
                        // states, with constant 6.
                        val clickLambda = ConfigClickLambda(premiumState, controller, sportOptions, typeOptions, 6)
                        composer.j0(clickLambda)
                        onItemClick = clickLambda
                    }
                    val clickableModifier = androidx.compose.foundation.c_2.d(
                        modifier, false, null, onItemClick as Function0<*>, 15
                    )
                    // The leading content is built from premiumState, so the list item follows its
                    // value.
                    val leadingContent = t1.d_2.d(-313918046, PremiumLambda(premiumState, 5), composer)
                    w2.a(
                        WidgetConfigSingletons.headlineContent, clickableModifier, null, null, leadingContent, null,
                        0.0f, 0.0f, composer, 196614, 476
                    )
                    composer.p(true)
                } else {
                    composer.R()
                }
                af.d0_2.a
            }
            else -> { // labelled content
                @Suppress("UNCHECKED_CAST")
                val labelProvider = firstCapture as pf.m_2<Any?, Any?, Any?>
                val options = secondCapture as z.d_2
                val content = thirdCapture as pf.n_2<*, *, *, *>?
                val action = fourthCapture as Function0<*>?
                val itemScope = arg1 as z.c_2
                val composer = arg2 as l1.r_2
                var changed = arg3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(itemScope)) 4 else 2
                }
                if (composer.O(changed and 1, (changed and 0x13) != 18)) {
                    // The label comes from labelProvider called with the composer and 0; a
                    // non-String result throws at the cast.
                    val label = labelProvider.invoke(composer, 0) as String
                    // When fi.k.H0(label) is true, d0.b_2.c is called with a message stating that
                    // blank labels are not allowed.
                    if (fi.k.H0(label)) {
                        d0.b_2.c("Label must not be blank")
                    }
                    // Shifting changed left by 9 and masking with 0x1c00 moves the itemScope bits
                    // into place; for example changed = 4 gives 0x800.
                    z.b_2.a.k(label, true, itemScope, content, action, composer, (changed shl 9) and 0x1c00)
                } else {
                    composer.R()
                }
                af.d0_2.a
            }
        }
    }
}
