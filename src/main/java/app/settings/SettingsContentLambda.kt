/*
 * Packs many small composable and helper bodies into one two-argument function, with caseIndex
 * choosing the body. Most cases read arg1 as a Composer and arg2 as the changed bitmask. They emit
 * text, a painter icon or a vector icon with a localized description when shouldExecute allows,
 * and otherwise call skipToGroupEnd. Cases 4 to 6 call the onboarding page functions again with
 * fixed flags. Cases 25 to 27 are fold steps over thread-context elements: one counts them, one
 * picks the first, and one records each updated context value in a shared ThreadContextState. The
 * rest turn scroller or visibility state into values and increment an Int.
 */
package app.settings

import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.d5_2
import com.google.android.gms.internal.play_billing.s1_2
import com.drasara.nextgp_f1motogp.R
import extraicons.IconSource
import gestures.Orientation
import graphics.Colors
import graphics.SolidColor
import app.util3.AppHelpers
import icons.RefreshIcon
import layout.BoxMeasurePolicy
import layout.ButtonComposables
import material.IconKt
import material.TextKt
import node.NodeOps
import paths.PathBuilder
import app.race.notify.ChangedFlags
import app.race.notify.Composer
import app.race.notify.ComposerImpl
import savers.ValueLists
import shared.SessionType
import strings.LocalizedText
import textfield.ScrollerPosition
import threads.ContextThreadElement
import threads.ThreadContextState
import ui.Alignments
import ui.ModifierChain
import ui.Modifiers
import vector.DrawerItemList
import vector.DrawerItemListBuilder
import vector.VectorDefaults
import visibility.VisibilityState

/**
 * Two-argument lambda bodies, selected by caseIndex.
 */
class SettingsContentLambda(
    val caseIndex: Int,
) : (Any?, Any?) -> Any? {

    /**
     * The first argument is discarded, so both constructors yield the same case selection.
     */
    constructor(ignored: Int, caseIndex: Int) : this(caseIndex)

    /**
     * Composable cases return Unit. Cases 7, 8, 25, 26, 27 and the fallback return computed
     * values, so callers must know which case they built.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                // flag is false only when the low two bits are exactly 2, and force is bit 0.
                // Example: changed=2 gives flag false and force 0; changed=3 gives flag true and
                // force 1. When shouldExecute returns false, skipToGroupEnd is called instead of
                // emitting content; the same pattern repeats in every composer case below.
                val flag = changed and 3 != 2
                val force = changed and 1
                var composerImpl = composer as ComposerImpl?
                if (composerImpl!!.shouldExecute(force, flag)) {
                    OnboardingPages.Header(composerImpl, 0)
                    return Unit

                }
                composerImpl.skipToGroupEnd()
                return Unit

            }

            1 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                val flag = changed and 3 != 2
                val force = changed and 1
                var composerImpl = composer as ComposerImpl?
                if (composerImpl!!.shouldExecute(force, flag)) {
                    OnboardingPages.Body(composerImpl, 0)
                    return Unit

                }
                composerImpl.skipToGroupEnd()
                return Unit

            }

            2 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                val flag = changed and 3 != 2
                val force = changed and 1
                var composerImpl = composer as ComposerImpl?
                if (composerImpl!!.shouldExecute(force, flag)) {
                    OnboardingPages.Footer(composerImpl, 0)
                    return Unit

                }
                composerImpl.skipToGroupEnd()
                return Unit

            }

            3 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                val flag = changed and 3 != 2
                val force = changed and 1
                var composerImpl = composer as ComposerImpl?
                if (composerImpl!!.shouldExecute(force, flag)) {
                    // Only the text and the composer are supplied; every other argument is a zero
                    // or null placeholder governed by the trailing flag value.
                    TextKt.text(
                        LocalizedText.stringResource(composerImpl, R.string.onboarding_notification_enable),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composerImpl, 0, 0, 262142
                    )
                    return Unit

                }
                composerImpl.skipToGroupEnd()
                return Unit

            }

            4 -> {
                val composer = arg1 as Composer
                // arg2 is ignored here: the header is re-invoked with flags from
                // updateChangedFlags(1), and no shouldExecute check is made. Cases 5 and 6 do the
                // same for the body and footer.
                OnboardingPages.Header(composer, ChangedFlags.updateChangedFlags(1))
                return Unit
            }

            5 -> {
                val composer = arg1 as Composer
                OnboardingPages.Body(composer, ChangedFlags.updateChangedFlags(1))
                return Unit
            }

            6 -> {
                val composer = arg1 as Composer
                OnboardingPages.Footer(composer, ChangedFlags.updateChangedFlags(1))
                return Unit
            }

            7 -> {
                // arg1 is unused. The returned list holds the offset as a Float, then true when
                // the orientation equals Vertical; that order is the layout a reader of the list
                // must expect.
                val position = arg2 as ScrollerPosition
                return ValueLists.of(
                    position.offset.floatValue(),
                    position.orientation.value as Orientation == Orientation.Vertical
                )
            }

            8 -> {
                val intValue = arg1 as Int
                // arg2 is ignored. Example: 4 returns 5. A non-Int arg1 throws ClassCastException.
                return intValue + 1
            }

            9 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                val flag = changed and 3 != 2
                val force = changed and 1
                var composerImpl = composer as ComposerImpl?
                if (composerImpl!!.shouldExecute(force, flag)) {
                    var resourceId = R.drawable.drag
                    // Unlike the other icons, the content description here is the fixed text
                    // "Reorder", not a string resource.
                    IconKt.painterIcon(
                        d5_2.y(
                            composerImpl,
                            resourceId
                        ), "Reorder", null, 0L, composerImpl, 56, 12
                    )
                    return Unit

                }
                composerImpl.skipToGroupEnd()
                return Unit

            }

            10 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                val flag = changed and 3 != 2
                val force = changed and 1
                var composerImpl = composer as ComposerImpl?
                if (composerImpl!!.shouldExecute(force, flag)) {
                    // The Refresh icon is built on first use and cached afterwards.
                    var refresh: DrawerItemList? = RefreshIcon.cached
                    // RefreshIcon.cached is shared across every call, so the path is built only
                    // while it is null. Later calls reuse the same DrawerItemList instance.
                    if (refresh == null) {
                        // The builder sets a 24 by 24 size and viewport, so the path coordinates
                        // below are in that 24-unit space.
                        val clear: DrawerItemListBuilder = DrawerItemListBuilder(
                            "Filled.Refresh", 24.0f, 24.0f, 24.0f,
                            24.0f, 0L, 0, false, 96
                        )
                        val fillType = VectorDefaults.fillType
                        val next: SolidColor =
                            SolidColor(Colors.defaultColor)
                        var path = PathBuilder(4, false)
                        path.moveTo(17.65f, 6.35f)
                        path.curveTo(16.2f, 4.9f, 14.21f, 4.0f, 12.0f, 4.0f)
                        path.curveToRelative(-4.42f, 0.0f, -7.99f, 3.58f, -7.99f, 8.0f)
                        path.reflectiveCurveToRelative(3.57f, 8.0f, 7.99f, 8.0f)
                        path.curveToRelative(3.73f, 0.0f, 6.84f, -2.55f, 7.73f, -6.0f)
                        path.horizontalLineToRelative(-2.08f)
                        path.curveToRelative(-0.82f, 2.33f, -3.04f, 4.0f, -5.65f, 4.0f)
                        path.curveToRelative(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
                        path.reflectiveCurveToRelative(2.69f, -6.0f, 6.0f, -6.0f)
                        path.curveToRelative(1.66f, 0.0f, 3.14f, 0.69f, 4.22f, 1.78f)
                        path.lineTo(13.0f, 11.0f)
                        path.horizontalLineToRelative(7.0f)
                        path.verticalLineTo(4.0f)
                        path.lineToRelative(-2.35f, 2.35f)
                        path.close()
                        // The finished path is added with a solid fill in the default color before
                        // build. Nothing is drawn from the builder until it is stored in the
                        // cache.
                        DrawerItemListBuilder.addPath(clear, path.nodes, next)
                        refresh = clear.build()
                        RefreshIcon.cached = refresh
                    }
                    // The icon is labelled with the refresh-frequency setting string.
                    IconKt.vectorIcon(
                        refresh, LocalizedText.stringResource(
                            composerImpl,
                            R.string.settings_background_refresh_frequency
                        ), null, 0L, composerImpl, 0, 12
                    )
                    return Unit

                }
                composerImpl.skipToGroupEnd()
                return Unit

            }

            11 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                val flag = changed and 3 != 2
                val force = changed and 1
                var composerImpl = composer as ComposerImpl?
                if (composerImpl!!.shouldExecute(force, flag)) {
                    // Cases 11, 12 and 21 draw the same palet drawable and differ only in the
                    // description string.
                    IconKt.painterIcon(
                        d5_2.y(
                            composerImpl,
                            R.drawable.palet
                        ), LocalizedText.stringResource(
                            composerImpl,
                            R.string.settings_appbar_accent
                        ), null, 0L, composerImpl, 8, 12
                    )
                    return Unit

                }
                composerImpl.skipToGroupEnd()
                return Unit

            }

            12 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                val flag = changed and 3 != 2
                val force = changed and 1
                var composerImpl = composer as ComposerImpl?
                if (composerImpl!!.shouldExecute(force, flag)) {
                    IconKt.painterIcon(
                        d5_2.y(
                            composerImpl,
                            R.drawable.palet
                        ), LocalizedText.stringResource(
                            composerImpl,
                            R.string.settings_simplified_date_highlight_title
                        ), null, 0L, composerImpl, 8, 12
                    )
                    return Unit

                }
                composerImpl.skipToGroupEnd()
                return Unit

            }

            13 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                val flag = changed and 3 != 2
                val force = changed and 1
                var composerImpl = composer as ComposerImpl?
                if (composerImpl!!.shouldExecute(force, flag)) {
                    // Cases 9, 11, 12, 13, 14, 20, 21 and 22 share one shape: a drawable resource
                    // turned into a painter through d5_2, plus a localized description.
                    IconKt.painterIcon(
                        d5_2.y(
                            composerImpl,
                            R.drawable.sun
                        ), LocalizedText.stringResource(
                            composerImpl,
                            R.string.settings_weather_display
                        ), null, 0L, composerImpl, 8, 12
                    )
                    return Unit

                }
                composerImpl.skipToGroupEnd()
                return Unit

            }

            14 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                val flag = changed and 3 != 2
                val force = changed and 1
                var composerImpl = composer as ComposerImpl?
                if (composerImpl!!.shouldExecute(force, flag)) {
                    IconKt.painterIcon(
                        d5_2.y(
                            composerImpl,
                            R.drawable.tv
                        ), LocalizedText.stringResource(
                            composerImpl,
                            R.string.setting_channels
                        ), null, 0L, composerImpl, 8, 12
                    )
                    return Unit

                }
                composerImpl.skipToGroupEnd()
                return Unit

            }

            15 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                val flag = changed and 3 != 2
                val force = changed and 1
                var composerImpl = composer as ComposerImpl?
                if (!composerImpl!!.shouldExecute(force, flag)) {
                    composerImpl.skipToGroupEnd()

                }
                return Unit

            }

            16 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                val flag = changed and 3 != 2
                val force = changed and 1
                var composerImpl = composer as ComposerImpl?
                if (composerImpl!!.shouldExecute(force, flag)) {
                    // Cases 16 to 19 use prebuilt vector icons instead of drawable resources.
                    var info: DrawerItemList = SessionType.infoIcon()
                    IconKt.vectorIcon(
                        info, LocalizedText.stringResource(
                            composerImpl,
                            R.string.setting_app_version
                        ), null, 0L, composerImpl, 0, 12
                    )
                    return Unit

                }
                composerImpl.skipToGroupEnd()
                return Unit

            }

            17 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                val flag = changed and 3 != 2
                val force = changed and 1
                var composerImpl = composer as ComposerImpl?
                if (composerImpl!!.shouldExecute(force, flag)) {
                    // Cases 17 and 18 use the same warning icon and differ only in the
                    // description.
                    var warning: DrawerItemList = AppHelpers.warningIcon()
                    IconKt.vectorIcon(
                        warning, LocalizedText.stringResource(
                            composerImpl,
                            R.string.setting_system_notification_settings_title
                        ), null, 0L, composerImpl, 0, 12
                    )
                    return Unit

                }
                composerImpl.skipToGroupEnd()
                return Unit

            }

            18 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                val flag = changed and 3 != 2
                val force = changed and 1
                var composerImpl = composer as ComposerImpl?
                if (composerImpl!!.shouldExecute(force, flag)) {
                    var warning: DrawerItemList = AppHelpers.warningIcon()
                    IconKt.vectorIcon(
                        warning, LocalizedText.stringResource(
                            composerImpl,
                            R.string.setting_protected_app_alert_title
                        ), null, 0L, composerImpl, 0, 12
                    )
                    return Unit

                }
                composerImpl.skipToGroupEnd()
                return Unit

            }

            19 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                val flag = changed and 3 != 2
                val force = changed and 1
                var composerImpl = composer as ComposerImpl?
                if (composerImpl!!.shouldExecute(force, flag)) {
                    var colorize: DrawerItemList = a4_2.y()
                    IconKt.vectorIcon(
                        colorize, LocalizedText.stringResource(
                            composerImpl,
                            R.string.settings_appbar_accent
                        ), null, 0L, composerImpl, 0, 12
                    )
                    return Unit

                }
                composerImpl.skipToGroupEnd()
                return Unit

            }

            20 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                val flag = changed and 3 != 2
                val force = changed and 1
                var composerImpl = composer as ComposerImpl?
                if (composerImpl!!.shouldExecute(force, flag)) {
                    var resourceId = R.drawable.dark_mode
                    IconKt.painterIcon(
                        d5_2.y(
                            composerImpl,
                            resourceId
                        ), LocalizedText.stringResource(
                            composerImpl,
                            R.string.settings_theme
                        ), null, 0L, composerImpl, 8, 12
                    )
                    return Unit

                }
                composerImpl.skipToGroupEnd()
                return Unit

            }

            21 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                val flag = changed and 3 != 2
                val force = changed and 1
                var composerImpl = composer as ComposerImpl?
                if (composerImpl!!.shouldExecute(force, flag)) {
                    IconKt.painterIcon(
                        d5_2.y(
                            composerImpl,
                            R.drawable.palet
                        ), LocalizedText.stringResource(
                            composerImpl,
                            R.string.settings_dynamic_theme
                        ), null, 0L, composerImpl, 8, 12
                    )
                    return Unit

                }
                composerImpl.skipToGroupEnd()
                return Unit

            }

            22 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                val flag = changed and 3 != 2
                val force = changed and 1
                var composerImpl = composer as ComposerImpl?
                if (composerImpl!!.shouldExecute(force, flag)) {
                    IconKt.painterIcon(
                        d5_2.y(
                            composerImpl,
                            R.drawable.order
                        ), LocalizedText.stringResource(
                            composerImpl,
                            R.string.settings_race_type_order_header
                        ), null, 0L, composerImpl, 8, 12
                    )
                    return Unit

                }
                composerImpl.skipToGroupEnd()
                return Unit

            }

            23 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                val flag = changed and 3 != 2
                val force = changed and 1
                var composerImpl = composer as ComposerImpl?
                if (composerImpl!!.shouldExecute(force, flag)) {
                    var info: DrawerItemList = IconSource.icon()
                    // The content description is null here, so the icon carries no label text.
                    IconKt.vectorIcon(info, null, null, 0L, composerImpl, 48, 12)
                    return Unit
                }
                composerImpl.skipToGroupEnd()
                return Unit

            }

            24 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                val flag = changed and 3 != 2
                val force = changed and 1
                var composerImpl = composer as ComposerImpl?
                if (composerImpl!!.shouldExecute(force, flag)) {
                    val title = LocalizedText.stringResource(composerImpl, R.string.settings_copy_title)
                    // The dimension resource becomes only the bottom padding of the title; the
                    // other three sides are 0.
                    val bottomPadding = s1_2.t(composerImpl, R.dimen.card_padding)
                    TextKt.text(
                        title, ButtonComposables.padding(Modifiers.empty, 0.0f, 0.0f, 0.0f, bottomPadding, 7),
                        0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composerImpl, 0, 0, 262140
                    )
                    return Unit

                }
                composerImpl.skipToGroupEnd()
                return Unit

            }

            25 -> {
                // Counts thread-context elements; a count of zero yields the element itself.
                val obj = arg2
                // Anything that is not a thread-context element leaves the accumulator unchanged.
                if (obj !is ContextThreadElement) {
                    return arg1
                }
                // An accumulator that is not an Int, such as an element returned by a previous
                // step, counts as 1. Example: folding from 0 over three elements gives the element
                // itself, then 2, then 3. A single element therefore yields the element, and two
                // or more yield their count.
                val count = arg1 as? Int ?: 1
                return if (count == 0) obj else count + 1
            }

            26 -> {
                // Keeps the first thread-context element found.
                return arg1 as ContextThreadElement? ?: arg2 as? ContextThreadElement
            }

            27 -> {
                val state = arg1 as ThreadContextState
                val obj = arg2
                // Each element's previous context value goes into values[index] and the element
                // into elements[index], and index then advances by one. Both arrays need room for
                // every element visited, or the writes throw ArrayIndexOutOfBoundsException.
                if (obj is ContextThreadElement) {
                    val value = obj.updateThreadContext(state.context)
                    val array = state.values
                    val index = state.index
                    array[index] = value
                    val elementArray = state.elements
                    state.index = index + 1
                    elementArray[index] = obj
                }
                // Non-element entries pass through without moving index, and the same state object
                // is always returned so the fold can continue with it.
                return state
            }

            28 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                val flag = changed and 3 != 2
                val force = changed and 1
                var composerImpl = composer as ComposerImpl?
                if (composerImpl!!.shouldExecute(force, flag)) {
                    // Emits an empty box layout node.
                    val measurePolicy = BoxMeasurePolicy.measurePolicy(Alignments.defaultAlignment, false)
                    // The Long key hash is folded into an Int, by XOR of its high and low 32 bits,
                    // before being stored on the node.
                    val keyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
                    val locals = composerImpl.currentLocals()
                    val modifier = ModifierChain.materialize(composerImpl, Modifiers.empty)
                    val factory = NodeOps.create
                    composerImpl.startReusableNode()
                    // A new node is created only while the composer is inserting; otherwise the
                    // existing node at this position is reused.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)

                    } else {
                        composerImpl.useNode()

                    }
                    // The node's properties are applied after create or reuse and before end(true)
                    // in this order: measure policy, locals, key hash, the initialize step, then
                    // the modifier.
                    ChangedFlags.set(measurePolicy, composerImpl, NodeOps.setMeasurePolicy)
                    ChangedFlags.set(locals, composerImpl, NodeOps.setLocals)
                    ChangedFlags.updateKeyHash(composerImpl, keyHash, NodeOps.setKeyHash)
                    ChangedFlags.runUpdate(composerImpl, NodeOps.initialize)
                    ChangedFlags.set(modifier, composerImpl, NodeOps.setModifier)
                    composerImpl.end(true)
                    return Unit

                }
                composerImpl.skipToGroupEnd()
                return Unit

            }

            else -> {
                // Any caseIndex not listed above, including negatives and values above 28, lands
                // here. arg2 must be a VisibilityState whose visible value is a Boolean; the
                // result is a one-entry map under "visible".
                val value = (arg2 as VisibilityState).visible.value as Boolean
                return mapOf("visible" to value)
            }
        }
    }
}
