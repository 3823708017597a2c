/*
 * Bundles thirty small composable and layout bodies into one three-argument function object, and
 * the `index` fixed at construction picks the branch that every `invoke` call runs. Most branches
 * treat `p2` as the `Composer` and `p3` as an `Int` of change flags, with `p1` as the branch's
 * subject: a modifier, a selection, a text value, a race type or a preference scope. Branch 2
 * instead reads a measure scope, a measurable and constraints. A caller that passes the wrong
 * types gets a `ClassCastException` from the casts. Branches 2, 3, 4, 6 and 16 return a value, and
 * all the others return `Unit`.
 */
package app.ui3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.PreferenceScope
import app.domain.LocalizedText
import app.domain.RaceInfo
import app.domain.RaceType
import app.heartbeat.QueryDispatcher
import app.preference.PreferenceItem
import app.settings2.SettingsDefaults
import app.ui5.ItemSelection
import app.ui5.MoonIcon
import app.ui5.withSemantics
import app.util3.AppHelpers
import com.google.android.gms.internal.measurement.d5_2
import com.drasara.nextgp_f1motogp.R
import p3.k

/**
 * Small composable lambda bodies shared by several screens; [index] selects
 * which body [invoke] runs.
 */
class ComposableLambda(@JvmField val index: Int) : (Any?, Any?, Any?) -> Any? {

    /**
     * Holds no state between calls: anything remembered lives in the composer's slot table, so two
     * instances with the same `index` behave identically.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (index) {
        // Filters title text
        0 -> {
            val modifier = p1 as Modifier
            val composer = p2 as Composer
            // In these flags, bit 0 forces execution, and bits 1 to 3 describe whether `p1`
            // changed: 2 means the same as before and 4 means changed.
            var flags = p3 as Int
            // A value of zero in bits 1 to 3 means the caller did not know whether the modifier
            // changed, so the composer is asked and the answer is folded into `flags`.
            if ((flags and 6) == 0) {
                flags = flags or if (composer.changed(modifier)) 4 else 2
            }
            // Worked example: the caller passes 16 and the modifier is unchanged, so flags becomes
            // 18, and 18 and 0x13 is 18, so the body may be skipped. If the modifier changed,
            // flags becomes 20, 20 and 0x13 is 16, and the body runs. The low bit goes along as
            // the force flag.
            if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                val str = LocalizedText.get(composer, R.string.filters_title)
                // The shift moves the modifier's change bits from bits 1 to 3 into bits 4 to 6,
                // which is the slot of the callee's second argument, where the modifier is passed.
                // For example, 4 shl 3 is 0x20, which survives the 0x70 mask.
                g1.q9_2.d(
                    str,
                    modifier,
                    (composer.consume(g1.l0_2.a) as g1.k0_2).a,
                    0L,
                    null,
                    k.w,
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
                    (flags shl 3) and 0x70 or 0x180000,
                    0,
                    262072
                )
            } else {
                // Skipping still has to be reported to the composer so that it jumps past this
                // group's slots and reuses the previous output; running nothing at all here would
                // misalign later groups.
                composer.skipToGroupEnd()
            }
            Unit
        }
        // Filters title text
        1 -> {
            // The body is the same as index 0, with the same flag handling and the same call
            // arguments.
            val modifier = p1 as Modifier
            val composer = p2 as Composer
            var flags = p3 as Int
            if ((flags and 6) == 0) {
                flags = flags or if (composer.changed(modifier)) 4 else 2
            }
            if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                val str = LocalizedText.get(composer, R.string.filters_title)
                g1.q9_2.d(
                    str,
                    modifier,
                    (composer.consume(g1.l0_2.a) as g1.k0_2).a,
                    0L,
                    null,
                    k.w,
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
                    (flags shl 3) and 0x70 or 0x180000,
                    0,
                    262072
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // Measures the single child with the incoming constraints and lays it out at its own size
        2 -> {
            val measureScope = p1 as y2.n0_2
            // The child is measured once with the incoming constraints, and the placeable's two
            // size fields become this layout's size.
            val placeable = (p2 as y2.k0_2).z((p3 as y3.a_2).a)
            val width = placeable.t_3
            val height = placeable.u
            // The layout reports exactly the child's width and height, so it never adds space
            // around it. The result of `u0` is returned instead of `Unit`.
            measureScope.u0(width, height, emptyMap(), SizeCache(10), e0.k(placeable, 6))
        }
        // Label of a selected race type
        3 -> {
            val selection = p1 as ItemSelection<*>
            val composer = p2 as Composer
            // Replaceable group keys must be unique within the surrounding composable. They let
            // the composer match this string lookup against the same slots on each recomposition.
            composer.startReplaceableGroup(-535071080)
            // This cast fails unless the selection holds a `RaceType`. Index 4 performs the same
            // lookup for `RaceInfo` values.
            val str = LocalizedText.get(composer, (selection.value as RaceType).labelRes)
            composer.endReplaceableGroup()
            // Returns the localized `String` itself, so a caller can use this branch as a label
            // provider rather than as UI content.
            str
        }
        // Label of a selected race info
        4 -> {
            val selection = p1 as ItemSelection<*>
            val composer = p2 as Composer
            // This key differs from the key used at index 3, so both label providers can appear in
            // one composition without their groups colliding.
            composer.startReplaceableGroup(-595996172)
            val str = LocalizedText.get(composer, (selection.value as RaceInfo).labelRes())
            composer.endReplaceableGroup()
            str
        }
        // Text of a selected race info item
        5 -> {
            val selection = p1 as ItemSelection<*>
            val composer = p2 as Composer
            var flags = p3 as Int
            if ((flags and 6) == 0) {
                // Change detection here compares the whole selection object, not just its value.
                flags = flags or if (composer.changed(selection)) 4 else 2
            }
            if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                // The final flags argument is 0, so the callee gets no change information for the
                // derived string and compares it on its own.
                g1.q9_2.d(
                    LocalizedText.get(composer, (selection.value as RaceInfo).labelRes()),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 262142
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // Conditional modifier
        6 -> {
            val modifier = p1 as Modifier
            val composer = p2 as Composer
            composer.startReplaceableGroup(-1159537356)
            // The group brackets the `withSemantics` call, so any composer reads inside it stay
            // positionally stable. The modifier it returns is passed back to the caller.
            val result = withSemantics(modifier)
            composer.endReplaceableGroup()
            result
        }
        // Empty row content
        7 -> {
            val composer = p2 as Composer
            val flags = p3 as Int
            // These bodies have no `p1` to check. For flags of 16, 16 and 0x11 is 16, so the body
            // can skip; for flags of 17, the force bit makes it run.
            if (!composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                composer.skipToGroupEnd()
            }
            // When allowed to run, this body emits nothing, so the slot it fills stays empty.
            Unit
        }
        8 -> {
            val composer = p2 as Composer
            val flags = p3 as Int
            if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                // Passes 0 as the flags, so `MoonIcon` decides its own recomposition without hints
                // from this caller.
                MoonIcon(composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        9 -> {
            val text = p1 as l3.g_2
            val composer = p2 as Composer
            var flags = p3 as Int
            if ((flags and 6) == 0) {
                // The same flag protocol as index 0, applied to the text value in `p1`.
                flags = flags or if (composer.changed(text)) 4 else 2
            }
            if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                // The text is the callee's first argument, so its change bits in 0xe pass through
                // unshifted. For example, a changed text gives flags and 0xe equal to 4.
                g1.q9_2.c(text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, null, null, composer, flags and 0xe)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        10 -> {
            // The body is the same as index 9. Indexes 11, 12, 14 and 15 repeat it as well.
            val text = p1 as l3.g_2
            val composer = p2 as Composer
            var flags = p3 as Int
            if ((flags and 6) == 0) {
                flags = flags or if (composer.changed(text)) 4 else 2
            }
            if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                g1.q9_2.c(text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, null, null, composer, flags and 0xe)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        11 -> {
            val text = p1 as l3.g_2
            val composer = p2 as Composer
            var flags = p3 as Int
            if ((flags and 6) == 0) {
                flags = flags or if (composer.changed(text)) 4 else 2
            }
            if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                g1.q9_2.c(text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, null, null, composer, flags and 0xe)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        12 -> {
            val text = p1 as l3.g_2
            val composer = p2 as Composer
            var flags = p3 as Int
            if ((flags and 6) == 0) {
                flags = flags or if (composer.changed(text)) 4 else 2
            }
            if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                g1.q9_2.c(text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, null, null, composer, flags and 0xe)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // Settings icon
        13 -> {
            val composer = p2 as Composer
            val flags = p3 as Int
            if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                // Passes the settings icon together with the localized settings title, and the
                // layout value from `b_2.c` as the third argument.
                g1.k2_2.b(
                    AppHelpers.settingsIcon(),
                    LocalizedText.get(composer, R.string.settings_title),
                    androidx.compose.foundation.layout.b_2.c,
                    0L,
                    composer,
                    384,
                    8
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        14 -> {
            val text = p1 as l3.g_2
            val composer = p2 as Composer
            var flags = p3 as Int
            if ((flags and 6) == 0) {
                flags = flags or if (composer.changed(text)) 4 else 2
            }
            if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                g1.q9_2.c(text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, null, null, composer, flags and 0xe)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        15 -> {
            val text = p1 as l3.g_2
            val composer = p2 as Composer
            var flags = p3 as Int
            if ((flags and 6) == 0) {
                flags = flags or if (composer.changed(text)) 4 else 2
            }
            if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                g1.q9_2.c(text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, null, null, composer, flags and 0xe)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // Modifier whose block is remembered per consumed color value
        16 -> {
            val modifier = p1 as Modifier
            val composer = p2 as Composer
            composer.startReplaceableGroup(-2126899193)
            // The value read from the composition local decides whether the remembered block below
            // is rebuilt.
            val color = (composer.consume(y0.v0_2.a) as y0.u0_2).a
            // `changed` must be called before `rememberedValue`, because each of them consumes the
            // next slot in order; swapping the two would compare against the wrong slot.
            val changedState = composer.changed(color)
            var rememberedValue = composer.rememberedValue()
            // `Composer.Empty` marks the first composition, when nothing is stored yet. A new
            // `QueryDispatcher` is also built whenever the color differs, so the block never holds
            // a stale color.
            if (changedState || rememberedValue == Composer.Empty) {
                rememberedValue = QueryDispatcher(4, color)
                composer.updateRememberedValue(rememberedValue)
            }
            @Suppress("UNCHECKED_CAST")
            val lambda = rememberedValue as (Any?) -> Unit
            // `then` keeps the incoming modifier's elements first and appends the new element
            // after them.
            val result = modifier.then(e2.g_2.e(Modifier, lambda))
            composer.endReplaceableGroup()
            result
        }
        17 -> {
            val text = p1 as l3.g_2
            val composer = p2 as Composer
            var flags = p3 as Int
            if ((flags and 6) == 0) {
                flags = flags or if (composer.changed(text)) 4 else 2
            }
            if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                // Uses the `e` entry point with the text as the first argument, so, as at index 9,
                // only bits 1 to 3 are forwarded.
                g1.q9_2.e(text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer, flags and 0xe, 0, 524286)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        18 -> {
            // The body is the same as index 17. Indexes 19 to 22 repeat it as well.
            val text = p1 as l3.g_2
            val composer = p2 as Composer
            var flags = p3 as Int
            if ((flags and 6) == 0) {
                flags = flags or if (composer.changed(text)) 4 else 2
            }
            if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                g1.q9_2.e(text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer, flags and 0xe, 0, 524286)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        19 -> {
            val text = p1 as l3.g_2
            val composer = p2 as Composer
            var flags = p3 as Int
            if ((flags and 6) == 0) {
                flags = flags or if (composer.changed(text)) 4 else 2
            }
            if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                g1.q9_2.e(text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer, flags and 0xe, 0, 524286)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        20 -> {
            val text = p1 as l3.g_2
            val composer = p2 as Composer
            var flags = p3 as Int
            if ((flags and 6) == 0) {
                flags = flags or if (composer.changed(text)) 4 else 2
            }
            if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                g1.q9_2.e(text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer, flags and 0xe, 0, 524286)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        21 -> {
            val text = p1 as l3.g_2
            val composer = p2 as Composer
            var flags = p3 as Int
            if ((flags and 6) == 0) {
                flags = flags or if (composer.changed(text)) 4 else 2
            }
            if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                g1.q9_2.e(text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer, flags and 0xe, 0, 524286)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        22 -> {
            val text = p1 as l3.g_2
            val composer = p2 as Composer
            var flags = p3 as Int
            if ((flags and 6) == 0) {
                flags = flags or if (composer.changed(text)) 4 else 2
            }
            if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                g1.q9_2.e(text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer, flags and 0xe, 0, 524286)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // Race type shown by its toString()
        23 -> {
            val type = p1 as RaceType
            val composer = p2 as Composer
            var flags = p3 as Int
            if ((flags and 6) == 0) {
                // Change detection is keyed on the enum's ordinal as an `Int`, so recomposition
                // depends only on which constant is passed.
                flags = flags or if (composer.changed(type.ordinal)) 4 else 2
            }
            if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                // The text comes from `toString()` and not from a string resource, so it is not
                // localized, unlike index 26.
                g1.q9_2.d(type.toString(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        24 -> {
            val text = p1 as l3.g_2
            val composer = p2 as Composer
            var flags = p3 as Int
            if ((flags and 6) == 0) {
                flags = flags or if (composer.changed(text)) 4 else 2
            }
            if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                g1.q9_2.e(
                    text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null,
                    (composer.consume(g1.ka_2.a) as g1.ja_2).n,
                    composer, flags and 0xe, 0, 262142
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // App version preference
        25 -> {
            val scope = p1 as PreferenceScope
            val composer = p2 as Composer
            var flags = p3 as Int
            if ((flags and 6) == 0) {
                // The scope is the only tracked parameter; everything else passed to
                // `PreferenceItem` is either constant or read inside the group.
                flags = flags or if (composer.changed(scope)) 4 else 2
            }
            if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                PreferenceItem(
                    scope,
                    LocalizedText.get(composer, R.string.setting_app_version),
                    null,
                    null,
                    "8.0",
                    SettingsDefaults.appVersionIcon,
                    null,
                    null,
                    null,
                    null,
                    null,
                    composer,
                    flags and 0xe or 0x1b0000
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // Localized race type label
        26 -> {
            val type = p1 as RaceType
            val composer = p2 as Composer
            var flags = p3 as Int
            if ((flags and 6) == 0) {
                // As at index 23, change detection is keyed on the ordinal, so a new constant
                // always counts as changed.
                flags = flags or if (composer.changed(type.ordinal)) 4 else 2
            }
            if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                // The label comes from the type's string resource, and a text-style value consumed
                // from a composition local takes the place of the `null` argument used at index
                // 23.
                g1.q9_2.d(
                    LocalizedText.get(composer, type.labelRes),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    (composer.consume(g1.ka_2.a) as g1.ja_2).j,
                    composer, 0, 0, 131070
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // Badge icon
        27 -> {
            val composer = p2 as Composer
            val flags = p3 as Int
            if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                // The icon comes from `a_2.y()`, and the paywall subtitle string is used as its
                // description. The final branch repeats this exact call.
                g1.k2_2.b(io.sentry.config.a_2.y(), LocalizedText.get(composer, R.string.paywall_subtitle), null, 0L, composer, 0, 12)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // Race type color icon inside a badged box
        28 -> {
            val composer = p2 as Composer
            val flags = p3 as Int
            if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                // Passes the drawable resource, resolved through `d5_2.y` with the composer, along
                // with the localized race-type color header.
                g1.k2_2.a(
                    d5_2.y(composer, R.drawable.palet),
                    LocalizedText.get(composer, R.string.settings_race_type_color_header),
                    null,
                    0L,
                    composer,
                    8,
                    12
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // Badge icon
        else -> {
            // Any index outside 0 to 28, negatives included, lands here and renders the same
            // content as index 27.
            val composer = p2 as Composer
            val flags = p3 as Int
            if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                g1.k2_2.b(io.sentry.config.a_2.y(), LocalizedText.get(composer, R.string.paywall_subtitle), null, 0L, composer, 0, 12)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
