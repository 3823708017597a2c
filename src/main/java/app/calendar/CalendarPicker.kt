/*
 * Draws a calendar from a CalendarState by picking a fling behavior, remembering a content lambda,
 * and handing both with the state's listState to rf.a_2.g. CalendarPickerDefault fills in default
 * values and delegates to CalendarPicker. Both pack three-bit change groups for their parameters
 * into integers and use them to choose between running the body and calling r.R. When r.r returns
 * a scope, they then store in it a recompose object built from the original arguments.
 */
package app.calendar

import app.calendar.ui.g2_2
import app.calendar.ui.w0_2
import app.calendar.ui.x2_2
import e0.v1_2
import app.race.notify.m_2
import app.race.notify.r_2
import app.race.notify.s1_2
import v.h1_2

/**
 * Holds ComposeLambda kind 0, which ignores its first two slots and runs the third as a body.
 */
val containerLambda: t1.c_2 = t1.c_2(ComposeLambda(0), false, -1282818314)

val contentLambda: t1.c_2 = t1.c_2(ComposeLambda(1), false, -2145794324)

@Suppress("UNCHECKED_CAST")
internal fun CalendarPicker(
    modifier: z1.r_2,
    state: CalendarState,
    zoomEnabled: Boolean,
    contentEnabled: Boolean,
    todayButtonColors: v1_2,
    sizeMode: SizeMode,
    beforeContent: t1.c_2,
    afterContent: pf.o_2,
    composer: m_2,
    changed: Int,
    changed1: Int,
) {
    val r = composer as r_2
    r.a0(-1694050184)
    // The nth parameter owns a three-bit group starting at bit 3n+1. A group that changed leaves
    // at zero is filled with its upper marker (4, 32, 256, …) when the r.f, r.g, r.d or r.h result
    // is true, otherwise with its lower marker (2, 16, 128, …).
    var partial = if (changed and 6 == 0) (if (r.f(modifier)) 4 else 2) or changed else changed
    if (changed and 0x30 == 0) {
        partial = partial or (if (r.f(state)) 32 else 16)
    }
    if (changed and 0x180 == 0) {
        partial = partial or (if (r.g(zoomEnabled)) 256 else 128)
    }
    if (changed and 0xc00 == 0) {
        partial = partial or (if (r.g(contentEnabled)) 2048 else 1024)
    }
    if (changed and 0x6000 == 0) {
        // Groups five and six come from the constants true and false, not from parameters.
        partial = partial or (if (r.g(true)) 16384 else 8192)
    }
    if (0x30000 and changed == 0) {
        partial = partial or (if (r.g(false)) 131072 else 65536)
    }
    if (0x180000 and changed == 0) {
        partial = partial or (if (r.f(todayButtonColors)) 1048576 else 524288)
    }
    if (changed and 0xc00000 == 0) {
        partial = partial or (if (r.d(sizeMode.ordinal)) 8388608 else 4194304)
    }
    if (0x6000000 and changed == 0) {
        partial = partial or (if (r.h(beforeContent)) 67108864 else 33554432)
    }
    val dirty = if (changed and 0x30000000 == 0) {
        partial or (if (r.h(afterContent)) 536870912 else 268435456)
    } else {
        partial
    }
    // Change bits for three trailing slots that are always empty.
    var dirty1 = if (changed1 and 6 == 0) (if (r.h(null)) 4 else 2) or changed1 else changed1
    if (changed1 and 0x30 == 0) {
        dirty1 = dirty1 or (if (r.h(null)) 32 else 16)
    }
    if (changed1 and 0x180 == 0) {
        dirty1 = dirty1 or (if (r.h(null)) 256 else 128)
    }
    // The second argument is false only when bit 0 is clear and every group in both words holds
    // its lower marker, that is, dirty & 0x12492493 equals 0x12492492 and dirty1 & 0x93 equals
    // 0x92.
    if (r.O(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x93) != 146)) {
        r.Y(-1582579258)
        val listState = state.listState
        val shifted = dirty shr 6
        val stateBits = shifted and 0xe or 0x180
        val empty = l1.l.a
        val flingBehavior: g2_2
        if (zoomEnabled) {
            r.Y(-843180899)
            val bits = stateBits shr 3
            // stateBits holds zoomEnabled's group, taken from dirty bits 7-9, plus 0x180, so bits
            // is 0x30 plus at most bit 0. bits & 0xe is 0, 0 xor 6 is 6, and bits & 6 is 0, so
            // this reduces to r.f(listState).
            val stateChanged = (bits and 0xe xor 6) > 4 && r.f(listState) || (bits and 6) == 4
            var remembered = r.L()
            // The value from r.L is rebuilt and written back with r.j0 when its inputs changed or
            // when it is identical to l1.l.a; the fling object and the content lambda below follow
            // the same pattern.
            if (stateChanged || remembered === empty) {
                val inner = SnapLayoutLambda(1, listState)
                remembered = SnapLayoutLambda(0, inner)
                r.j0(remembered)
            }
            val layoutInfoProvider = remembered as b0.l
            b0.k.a
            val localValue = r.j(b3.x1_2.h) as y3.c_2
            val decay = h1_2.a(r)
            val depsChanged = r.f(layoutInfoProvider) or r.f(decay) or r.f(localValue)
            var rememberedFling = r.L()
            if (depsChanged || rememberedFling === empty) {
                val spec = w.c_2.q(0.0f, 400.0f, 5, null)
                val created = b0.g_2(layoutInfoProvider, decay, spec)
                r.j0(created)
                rememberedFling = created
            }
            flingBehavior = rememberedFling as b0.g_2
            r.p(false)
        } else {
            r.Y(-843179907)
            val decay = h1_2.a(r)
            val decayChanged = r.f(decay)
            var remembered = r.L()
            if (decayChanged || remembered === empty) {
                remembered = w0_2(decay)
                r.j0(remembered)
            }
            flingBehavior = remembered as w0_2
            r.p(false)
        }
        // Each test matches a group's upper marker. Content is rebuilt when state, sizeMode,
        // beforeContent or afterContent (the values x2_2 captures), or any of the three trailing
        // slots, is marked.
        val contentChanged = ((dirty and 0x1c00000) == 8388608) or ((dirty and 0x70) == 32) or
            ((dirty and 0xe000000) == 67108864) or ((dirty and 0x70000000) == 536870912) or
            ((dirty1 and 0xe) == 4) or ((dirty1 and 0x70) == 32) or ((dirty1 and 0x380) == 256)
        var content = r.L()
        if (contentChanged || content === empty) {
            val created = x2_2(state, sizeMode, beforeContent, afterContent, 1)
            r.j0(created)
            content = created
        }
        // The last argument keeps modifier's group in bits 1-3. It moves todayButtonColors's group
        // from bits 19-21 to 7-9, the false constant's group from 16-18 to 10-12, and
        // contentEnabled's group from 10-12 to 22-24.
        rf.a_2.g(
            modifier, listState, todayButtonColors, null, null, flingBehavior, contentEnabled, null,
            content as (Any?) -> Unit, r,
            (dirty and 0xe) or (dirty shr 12 and 0x380) or (shifted and 0x1c00) or (dirty shl 12 and 0x1c00000),
        )
        r.p(false)
    } else {
        r.R()
    }
    val scope: s1_2? = r.r()
    if (scope != null) {
        // The original changed and changed1 are stored here, not the computed dirty words.
        scope.d = CalendarPickerRecompose(
            modifier, state, zoomEnabled, contentEnabled, todayButtonColors, sizeMode,
            beforeContent, afterContent, changed, changed1,
        )
    }
}

fun CalendarPickerDefault(
    modifier: z1.r_2,
    state: CalendarState,
    zoomEnabled: Boolean,
    contentEnabled: Boolean,
    todayButtonColors: v1_2,
    sizeMode: SizeMode,
    beforeContent: t1.c_2,
    afterContent: pf.o_2,
    composer: m_2,
    changed: Int,
) {
    val r = composer as r_2
    r.a0(-70790120)
    var zoom = zoomEnabled
    var content = contentEnabled
    // Presets the bits for every parameter except modifier and state, so only modifier and state
    // are compared here.
    val dirty = changed or (if (changed and 6 == 0) (if (r.f(modifier)) 4 else 2) else 0) or
        (if (r.f(state)) 32 else 16) or 0x301b6d80
    val padding: v1_2
    val mode: SizeMode
    if (r.O(dirty and 1, (0x12492493 and dirty) != 306783378)) {
        r.T()
        // The caller's values are kept only when bit 0 of changed is set and r.y is false.
        // Otherwise zoomEnabled, contentEnabled, todayButtonColors and sizeMode are all replaced.
        if (changed and 1 != 0 && !r.y()) {
            r.R()
            padding = todayButtonColors
            mode = sizeMode
        } else {
            // Defaults: no padding, wrapped size, zoom and content on.
            val f = 0f
            val defaultPadding = e0.x1_2(f, f, f, f)
            mode = SizeMode.Wrap
            content = true
            padding = defaultPadding
            zoom = true
        }
        r.q()
        // dirty & 0x7e keeps only modifier's and state's groups, and 0x36db6d80 sets both bits of
        // every other group. 438 (0x1b6) does the same for the three groups of changed1.
        CalendarPicker(
            modifier, state, zoom, content, padding, mode, beforeContent, afterContent, r,
            dirty and 0x7e or 0x36db6d80, 438,
        )
    } else {
        r.R()
        padding = todayButtonColors
        mode = sizeMode
    }
    val scope: s1_2? = r.r()
    if (scope != null) {
        scope.d = CalendarPickerDefaultRecompose(
            modifier, state, zoom, content, padding, mode, beforeContent, afterContent, changed,
        )
    }
}
