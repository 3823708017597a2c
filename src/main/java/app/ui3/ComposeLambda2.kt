/*
 * Runs one of four callbacks from a single three-argument function object, chosen by the kind
 * field; captured and selected hold the state each branch reads. Kind 0 draws a labelled icon with
 * a tint that depends on selection. Kind 1 measures a child and places it. Kind 2 shows a check
 * mark before a text label when selected. Any other kind builds a draw modifier whose drawer is
 * cached in the recorder. The composing branches open and close recorder groups in matched pairs,
 * so every startGroup must keep its endGroup.
 */
package app.ui3

import app.callbacks.OneArgFunction
import app.callbacks.ThreeArgFunction
import app.compose.ButtonMetrics
import app.compose.IconViews
import app.compose.PlacementAction
import app.compose.RowLayout
import app.compose.ThemeColors
import app.compose.ThemeLocals
import app.draw.DrawModifiers
import app.graphics.ColorUtils
import app.graphics.Palette
import app.indication.ColorLocals
import app.indication.ColorSetting
import app.indication.HighlightDrawer
import app.layout.BadgeHostScope
import app.layout.ButtonComposables
import app.layout.ListUiState
import app.measure.MeasureContext
import app.measure.MeasureTarget
import app.modifier.BlankModifier
import app.modifier.UiModifier
import app.race.notify.ComposeRecorder
import app.race.notify.ComposerEmpty
import app.race.notify.StateHolder
import app.resources.LocalizedText
import app.ui5.RaceComposablesKt
import app.units.SizeLimits
import app.vector.PathClose
import app.vector.PathDefaults
import app.vector.PathLine
import app.vector.PathLineBy
import app.vector.PathMove
import app.vector.VectorBuilder
import com.google.android.gms.internal.measurement.d5_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.play_billing.s1_2
import com.drasara.nextgp_f1motogp.R
import java.util.ArrayList
import kotlin.jvm.functions.Function0

/**
 * The invoke arguments are untyped, so each branch casts them to what its kind expects; a
 * mismatched kind fails with a cast exception.
 */
class ComposeLambda2 : ThreeArgFunction {
    @JvmField
    val kind: Int
    @JvmField
    val captured: Any?
    @JvmField
    val selected: Boolean

    constructor(captured: Any?, selected: Boolean, kind: Int) {
        this.kind = kind
        this.captured = captured
        this.selected = selected
    }
    /**
     * Stores the same fields as the other constructor; only the argument order differs.
     */
    constructor(selected: Boolean, captured: Any?, kind: Int) {
        this.kind = kind
        this.selected = selected
        this.captured = captured
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            val iconItem = (captured as IconItem)
            val scope = p1 as BadgeHostScope
            val composer = p2 as ComposeRecorder
            val value = p3 as Int
            // The two arguments come from the packed int: for 16 they are 0 and false, and for 17
            // they are 1 and true. When the check fails, the group is skipped instead of emitting
            // content.
            if (composer.shouldCompose(value and 1, (value and 17) != 16)) {
                IconViews.painterIcon(d5_2.y(composer, if (selected) iconItem.selectedIcon else iconItem.icon),
                    LocalizedText.text(composer, iconItem.label),
                    androidx.compose.foundation.layout.b_2.m(BlankModifier.instance, s1_2.t(composer, R.dimen.icon_size)),
                    if (selected) {
                        // Each tint branch opens its own group so the recorder can tell which
                        // branch ran, and the shared also closes whichever one was opened.
                        composer.startGroup(1207200700)
                        (composer.current(ThemeLocals.colors) as ThemeColors).mainColor
                    } else {
                        composer.startGroup(1207201124)
                        RaceComposablesKt.unselectedIconColor(composer)
                    }.also { composer.endGroup(false) },
                    composer,
                    8,
                    0)
            } else composer.skipGroup()
            Unit
        }
        1 -> {
            val sh = captured as StateHolder
            val measureScope = p1 as MeasureContext
            val mapValue = p2 as MeasureTarget
            val content = p3 as SizeLimits
            // The child is measured with the incoming limits, and the layout takes exactly its
            // width and height with no alignment lines.
            val d = mapValue.measure(content.value)
            measureScope.layoutResult(
                d.width,
                d.height,
                emptyMap(),
                PlacementAction(sh, selected, d, 0)
            )
        }
        2 -> {
            val localizedAddress = (captured as String)
            val listState = (p1 as ListUiState)
            val composer = (p2 as ComposeRecorder)
            val value = (p3 as Int)
            if (composer.shouldCompose(value and 1, (value and 17) != 16)) {
                // Both branches open and close a group, so the group structure stays the same
                // shape whether or not the check mark appears.
                if (selected) {
                    composer.startGroup(-223624766)
                    // The "Filled.Done" vector is built once and cached in a static field
                    var doneIcon = h4_2.v_3
                    if (doneIcon == null) {
                        // Sets a 24 by 24 size and viewport that hold one filled path.
                        val builder = VectorBuilder("Filled.Done", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = PathDefaults.fillType
                        val fill = ColorUtils(Palette.baseColor)
                        val nodes = ArrayList<Any>(32)
                        nodes.add(PathMove(9.0f, 16.2f))
                        nodes.add(PathLine(4.8f, 12.0f))
                        // The relative step from (4.8, 12) lands at (3.4, 13.4), and the path then
                        // runs to (9, 19) and up to (21, 7).
                        nodes.add(PathLineBy(-1.4f, 1.4f))
                        nodes.add(PathLine(9.0f, 19.0f))
                        nodes.add(PathLine(21.0f, 7.0f))
                        // The step from (21, 7) lands at (19.6, 5.6) before the path returns to
                        // the start (9, 16.2) and closes.
                        nodes.add(PathLineBy(-1.4f, -1.4f))
                        nodes.add(PathLine(9.0f, 16.2f))
                        nodes.add(PathClose.instance)
                        VectorBuilder.addPath(builder, nodes, fill)
                        doneIcon = builder.build()
                        h4_2.v_3 = doneIcon
                    }
                    IconViews.vectorIcon(doneIcon, "Done",
                        androidx.compose.foundation.layout.b_2.m(
                            ButtonComposables.paddingWithDefaults(BlankModifier.instance, 0.0f, 0.0f, 8.0f, 0.0f, 11),
                            ButtonMetrics.iconSize),
                        0L,
                        composer,
                        48,
                        8)
                    composer.endGroup(false)
                } else {
                    composer.startGroup(1657848421)
                    composer.endGroup(false)
                }
                // The label is emitted in both cases, after the optional icon.
                RowLayout.label(localizedAddress,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    262142)
            } else composer.skipGroup()
            Unit
        }
        else -> {
            val onClick = (captured as Function0<*>)
            val modifier = (p1 as UiModifier)
            val composer = (p2 as ComposeRecorder)
            (p3 as Int)
            composer.startGroup(-196777734)
            val context = ((composer.current(ColorLocals.local)) as ColorSetting).value
            // The non-short-circuit or runs all three change checks every time, whereas || would
            // skip the later ones once an earlier check returned true.
            val cacheValid = (
                    (composer.changedLong(context) or
                            composer.changedObject(onClick)) or
                            composer.changedBoolean(selected)
                    )
            var cacheEntry = composer.cachedValue()
            // Builds a new drawer when any input changed or nothing is cached yet, and stores it;
            // otherwise the cached drawer is reused.
            if ((cacheValid || cacheEntry === ComposerEmpty.value)) {
                cacheEntry = HighlightDrawer(context, onClick, selected)
                composer.updateCachedValue(cacheEntry)
            }
            // Wraps the incoming modifier with the drawer as its draw callback, then closes the
            // group opened before the color was read.
            DrawModifiers.drawWith(modifier, cacheEntry as OneArgFunction)
                .also { composer.endGroup(false) }
        }
    }
}
