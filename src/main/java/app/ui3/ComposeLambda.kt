package app.ui3

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.calendar.items.StepItem
import app.domain.RaceDomainModel
import app.domain.RaceMapper
import app.domain.RaceStepDomainModel
import app.domain.RaceType
import app.domain.ScheduleLayout
import app.domain.StandingDomainModel
import app.domain.StepType
import app.settings2.CardSlot
import app.settings2.DeferredAction
import app.ui.screens.StandingSlot
import app.ui5.ItemSelection
import app.ui5.RaceComposablesKt
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.play_billing.s1_2
import com.drasara.commons.ui.ComposeHelpers
import com.drasara.commons.ui.premium.PremiumStateLambda
import com.drasara.nextgp_f1motogp.R
import java.time.LocalDate
import p3.e_2
import p3.k
import p3.t_2

/**
 * Compose lambda dispatched by kind.
 */
class ComposeLambda(val kind: Int, val captured: Any?, val extra: Any?) : pf.n_2 {
    /**
     * invoke picks a branch by kind and casts captured, extra and the three arguments to the types
     * that branch expects, so a mismatched pairing fails with ClassCastException at the first
     * cast. Kinds 0, 1, 4 to 10 and the default branch return Unit, kind 2 returns one of its two
     * Float bounds, and kinds 3 and 11 return the z1.r_2 value they build. Any kind outside 0 to
     * 11, including negative values, falls to the final branch.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            // Badge with the pending count on the "weekend" entry
            val tab = captured as RaceAndStepPair
            val badgeCount = extra as l1.y2_2
            val badgeScope = p1 as e0.t_2
            val composer = p2 as l1.m_2
            val changed = p3 as Int
            // shouldRun is false only when bit 0 of changed is clear and bit 4 is set. For
            // example, changed 16 gives 16 and 0x11 = 16, so it is false, while 17 or 0 give true.
            // Both shouldRun and bit 0 go to O, and when O returns false the branch calls R
            // instead of drawing.
            val shouldRun = (changed and 0x11) != 16
            val composerImpl = composer as l1.r_2
            if (composerImpl.O(changed and 1, shouldRun)) {
                // The badge is drawn only when the tab key is exactly "weekend" and the count is
                // above 0. A count of 0 takes the else path, which still calls Y, under its own
                // key, and then p(false), matching the call pattern of the badge path.
                if (tab.key.equals("weekend") && (badgeCount.value as Number).toInt() > 0) {
                    composerImpl.Y(86424287)
                    val colorsLocal = g1.l0_2.a
                    val contentColor = (composerImpl.j(colorsLocal) as g1.k0_2).b
                    val containerColor = (composerImpl.j(colorsLocal) as g1.k0_2).a
                    // The same .b colour read from colorsLocal is used twice: as contentColor and
                    // inside the y.n_2.g modifier, next to 0.5f and the .b field read from
                    // g1.d7_2.a.
                    g1.m_2.a(
                        y.n_2.g(
                            z1.o_2.a, 0.5f, (composerImpl.j(colorsLocal) as g1.k0_2).b,
                            (composerImpl.j(g1.d7_2.a) as g1.c7_2).b
                        ),
                        containerColor, contentColor,
                        t1.d_2.d(-62813557, BadgeContent(badgeCount, 0), composerImpl), composerImpl, 3072
                    )
                    composerImpl.p(false)
                } else {
                    composerImpl.Y(87177711)
                    composerImpl.p(false)
                }
            } else {
                composerImpl.R()
            }
            Unit
        }
        1 -> {
            // One segmented button per step type
            val selected = captured as StepType
            val onSelect = extra as pf.j_2
            val rowScope = p1 as g1.m7_2
            val composer = p2 as l1.m_2
            var changed = p3 as Int
            // changed is updated only when bits 1 and 2 are both clear. In that case the branch
            // asks f(rowScope) and adds 4 when it returns true, else 2. A caller that already set
            // either bit keeps its value.
            if ((changed and 6) == 0) {
                changed = changed or (if ((composer as l1.r_2).f(rowScope)) 4 else 2)
            }
            // Under the 0x13 mask, only 18 (bits 1 and 4 set, bit 0 clear) skips. For example,
            // changed 0 becomes 2 above, and 2 and 0x13 = 2, which is not 18, so the buttons are
            // drawn.
            val shouldRun = (changed and 0x13) != 18
            val composerImpl = composer as l1.r_2
            if (composerImpl.O(changed and 1, shouldRun)) {
                val iterator = StepType.entries.iterator()
                var index = 0
                while (iterator.hasNext()) {
                    val option = iterator.next()
                    val nextIndex = index + 1
                    // lastIndex is reset to the entry count on each pass, so the decrement in the
                    // --lastIndex test affects only the current pass. With three entries, index 0
                    // gets the shape built with flag 9, and index 2 matches lastIndex 2 and gets
                    // the one built with flag 6. Index 1 gets h2.a0_2.b. With a single entry,
                    // baseShape is used unchanged.
                    var lastIndex = StepType.entries.size
                    val baseShape = g1.d7_2.a(k1.i0_2.j, composerImpl) as m0.b_2
                    var shape: h2.p0_2 = baseShape
                    if (lastIndex != 1) {
                        shape = if (index == 0) {
                            m0.b_2.c(baseShape, null, g1.b7_2.i, g1.b7_2.i, null, 9)
                        } else if (index == --lastIndex) {
                            m0.b_2.c(baseShape, g1.b7_2.i, null, null, g1.b7_2.i, 6)
                        } else {
                            h2.a0_2.b
                        }
                    }
                    val isSelected = selected == option
                    // The click lambda is cached per button. It is rebuilt only when onSelect or
                    // the option's ordinal changed, or when L returns l1.l.a; otherwise the stored
                    // ComposeHelpers instance is reused.
                    val inputsChanged = composerImpl.f(onSelect) or composerImpl.d(option.ordinal)
                    var onClick = composerImpl.L()
                    if (inputsChanged || onClick == l1.l.a) {
                        onClick = ComposeHelpers(5, onSelect, option)
                        composerImpl.j0(onClick)
                    }
                    g1.a7_2.a(
                        rowScope, isSelected, onClick as () -> Unit, shape, null, false, null, null, null, null,
                        t1.d_2.d(-1686864555, a0.b4_2(7, option), composerImpl), composerImpl,
                        changed and 0xe, 48, 1016
                    )
                    index = nextIndex
                }
            } else {
                composerImpl.R()
            }
            Unit
        }
        2 -> {
            // Picks the snap target offset from the fling velocity and page position
            val pagerState = captured as j0.y_2
            val layoutDirection = extra as y3.m_2
            val velocity = p1 as Float
            val lowerBound = p2 as Float
            val upperBound = p3 as Float
            // isForward comes from x9.a_2.B applied to the pager state and velocity. It is flipped
            // when the orientation is not Vertical and the layout direction is not Ltr, so
            // horizontal right-to-left paging reverses its sense.
            var isForward = x9.a_2.B(pagerState, velocity)
            if (pagerState.l().e != a0.g3_2.Vertical && layoutDirection != y3.m_2.Ltr) {
                isForward = !isForward
            }
            val pageSize = pagerState.l().b
            // A page size of 0 gives an offsetFraction of 0 rather than a division by zero.
            // fractionPart keeps only the part past whole pages: an offsetFraction of 1.7 gives
            // 0.7, and -1.7 gives -0.7.
            val offsetFraction = if (pageSize == 0) 0.0f else x9.a_2.m(pagerState) / pageSize.toFloat()
            val fractionPart = offsetFraction - offsetFraction.toInt()
            val density = pagerState.q
            // A velocity whose magnitude is below the density-converted b0.k.a threshold counts as
            // direction 0. Faster velocities give 1 when positive, which returns upperBound, and 2
            // when negative, which returns lowerBound.
            val direction = if (Math.abs(velocity) < density.Z(b0.k.a)) 0 else if (velocity > 0.0f) 1 else 2
            if (direction == 0) {
                // With direction 0, a fraction part beyond 0.5 in either sign picks lowerBound
                // when not moving forward. Otherwise, if the offset has passed min(Z(j0.b0_2.a),
                // n()/2) divided by n(), lowerBound is picked when moving forward. Failing both,
                // the bound nearer zero wins: offsetFraction 0.2 against a 0.25 ratio, with bounds
                // -30 and 120, returns -30.
                val useLower = if (Math.abs(fractionPart) > 0.5f) {
                    !isForward
                } else if (Math.abs(offsetFraction) >= Math.abs(Math.min(pagerState.q.Z(j0.b0_2.a), pagerState.n() / 2.0f) / pagerState.n())) {
                    isForward
                } else {
                    Math.abs(lowerBound) < Math.abs(upperBound)
                }
                if (useLower) lowerBound else upperBound
            } else if (direction == 1) upperBound else if (direction == 2) lowerBound else 0.0f
        }
        3 -> {
            val callback = captured as pf.j_2
            val interactionSource = extra as c0.k
            val receiver = p1 as z1.r_2
            val composer = p2 as l1.m_2
            val composerImpl = composer as l1.r_2
            // This Y call is closed by p(false) just before result is returned, so every cached
            // value below is read and stored between those two calls.
            composerImpl.Y(-102778667)
            var scopeValue = composerImpl.L()
            if (scopeValue == l1.l.a) {
                // The coroutine scope and the holder made by l1.s.A(null) are created on the first
                // call and read back through L afterwards. Neither one depends on any input.
                scopeValue = l1.s.p(composerImpl)
                composerImpl.j0(scopeValue)
            }
            val coroutineScope = scopeValue as ji.y_2
            var stateValue = composerImpl.L()
            if (stateValue == l1.l.a) {
                stateValue = l1.s.A(null)
                composerImpl.j0(stateValue)
            }
            val pressState = stateValue as l1.y0_2
            val currentCallback = l1.s.F(callback, composerImpl)
            val sourceChanged = composerImpl.f(interactionSource)
            var disposeEffect = composerImpl.L()
            // The effect built from pressState and interactionSource is rebuilt only when
            // interactionSource changes. It is passed to l1.s.d along with that same source.
            if (sourceChanged || disposeEffect == l1.l.a) {
                disposeEffect = i0.e1(17, pressState, interactionSource)
                composerImpl.j0(disposeEffect)
            }
            l1.s.d(interactionSource, disposeEffect as pf.j_2, composerImpl)
            // The pointer handler is rebuilt when the coroutine scope, the interaction source or
            // currentCallback differ, so it closes over the current callback wrapper rather than
            // the one from the first run.
            val inputsChanged = composerImpl.h(coroutineScope) or composerImpl.f(interactionSource) or composerImpl.f(currentCallback)
            var handler = composerImpl.L()
            if (inputsChanged || handler == l1.l.a) {
                handler = n0.b1(coroutineScope, pressState, interactionSource, currentCallback)
                composerImpl.j0(handler)
            }
            // The handler and interactionSource are attached to z1.o_2.a, and this branch returns
            // that value instead of Unit.
            val result = u2.j0_2.a(z1.o_2.a, interactionSource, handler as PointerInputEventHandler)
            composerImpl.p(false)
            result
        }
        4 -> {
            val raceType = captured as RaceType
            val context = extra as Context
            val itemScope = p1 as g0.c_2
            val composer = p2 as l1.m_2
            val changed = p3 as Int
            val shouldRun = (changed and 0x11) != 16
            val composerImpl = composer as l1.r_2
            if (composerImpl.O(changed and 1, shouldRun)) {
                // The race type's label is resolved to text and put into the
                // settings_copy_subtitle format together with every ScheduleLayout name joined by
                // ", ". For example, layouts mapped to "A", "B" and "C" give "A, B, C" as the
                // second argument.
                val typeName = d8.k0_2.S(composerImpl, raceType.labelRes())
                val layouts = ScheduleLayout.entries
                val contextChanged = composerImpl.h(context)
                var transform = composerImpl.L()
                // The RaceMapper transform depends on context, so it is cached and rebuilt only
                // when h reports a different context.
                if (contextChanged || transform == l1.l.a) {
                    transform = RaceMapper(context, 3)
                    composerImpl.j0(transform)
                }
                val joined = bf.q_2.N0(layouts, ", ", null, null, transform as pf.j_2, 30)
                val subtitle = d8.k0_2.R(R.string.settings_copy_subtitle, arrayOf<Any?>(typeName, joined), composerImpl)
                RaceComposablesKt.SubtitleText(subtitle, null, composerImpl, 0)
            } else {
                composerImpl.R()
            }
            Unit
        }
        5 -> {
            val item = captured as ItemSelection
            val expanded = extra as l1.y0_2
            val itemScope = p1 as g0.c_2
            val composer = p2 as l1.m_2
            val changed = p3 as Int
            val shouldRun = (changed and 0x11) != 16
            val composerImpl = composer as l1.r_2
            if (composerImpl.O(changed and 1, shouldRun)) {
                val itemChanged = composerImpl.f(item)
                var onClick = composerImpl.L()
                // The click action wraps item and the expanded holder. It is created on first use
                // and rebuilt only when item changes.
                if (itemChanged || onClick == l1.l.a) {
                    onClick = DeferredAction(1, item, expanded)
                    composerImpl.j0(onClick)
                }
                // The card modifier wraps the onClick modifier with four values, where the last is
                // half of R.dimen.card_margin and the other three are 0, and then applies a shape
                // built from R.dimen.corner_radius.
                val cardModifier = e2.g_2.b(
                    e0.c_2.E(
                        androidx.compose.foundation.c_2.d(z1.o_2.a, false, null, onClick as () -> Unit, 15),
                        0.0f, 0.0f, 0.0f, s1_2.t(composerImpl, R.dimen.card_margin) / 2, 7
                    ),
                    m0.g_2.a(s1_2.t(composerImpl, R.dimen.corner_radius))
                )
                // The two CardSlot lambdas share item and differ only by index 0 and 1, and they
                // fill two separate parameters of g1.w2.a.
                g1.w2.a(
                    t1.d_2.d(994096319, CardSlot(item, 0), composerImpl), cardModifier, null, null,
                    t1.d_2.d(1200580698, CardSlot(item, 1), composerImpl), null, 0.0f, 0.0f, composerImpl, 196614, 476
                )
            } else {
                composerImpl.R()
            }
            Unit
        }
        6 -> {
            // Step row in a box, faded once the step's day has passed
            val stepItem = captured as StepItem
            val entry = stepItem.entry
            val navController = extra as t6.y_2
            val itemScope = p1 as g0.c_2
            val composer = p2 as l1.m_2
            val changed = p3 as Int
            val shouldRun = (changed and 0x11) != 16
            val composerImpl = composer as l1.r_2
            if (composerImpl.O(changed and 1, shouldRun)) {
                // A date that parseDate returns as null counts as not past. Otherwise, the date
                // part is compared with LocalDate.now() from the system default zone: a step dated
                // yesterday is drawn at 0.5 alpha, and one dated today at full alpha.
                val time = RaceStepDomainModel.parseDate(entry.date)
                val isPast = if (time != null) time.toLocalDate().isBefore(LocalDate.now()) else false
                val alphaModifier = e2.g_2.a(z1.o_2.a, if (isPast) 0.5f else 1.0f)
                val measurePolicy = e0.q_2.d(z1.c_2.t, false)
                val compoundKeyHash = java.lang.Long.hashCode(composerImpl.T)
                val localMap = composerImpl.l()
                val materialized = z1.a_2.c(composerImpl, alphaModifier)
                val factory = a3.h_2.b
                // c0 is matched by p(true) after StepRow. Between them, S decides whether
                // k(factory) or m0 runs, and then the five l1.s calls pass measurePolicy,
                // localMap, compoundKeyHash and materialized with their a3.h_2 keys, in this
                // order, before StepRow is called.
                composerImpl.c0()
                if (composerImpl.S) {
                    composerImpl.k(factory)
                } else {
                    composerImpl.m0()
                }
                l1.s.H(measurePolicy, composerImpl, a3.h_2.f)
                l1.s.H(localMap, composerImpl, a3.h_2.e)
                l1.s.x(composerImpl, compoundKeyHash, a3.h_2.g)
                l1.s.D(composerImpl, a3.h_2.h)
                l1.s.H(materialized, composerImpl, a3.h_2.d)
                // StepRow receives the nav controller, the step, its raw date string and
                // stepItem.details. The remaining flags and the three trailing integers are fixed
                // constants.
                RaceComposablesKt.StepRow(
                    navController, entry.step, entry.date, null, stepItem.details, false, true, false, false, true,
                    null, true, null, composerImpl, 806882304, 48, 5536
                )
                composerImpl.p(true)
            } else {
                composerImpl.R()
            }
            Unit
        }
        7 -> {
            val context = captured as Context
            val step = extra as RaceStepDomainModel
            val rowScope = p1 as f6.q_2
            val composer = p2 as l1.m_2
            // Only ordinals 0, 1 and 2 have a short label. A step type with any higher ordinal
            // throws NoWhenBranchMatchedException here.
            val label: Int = when (step.type.ordinal) {
                0 -> R.string.step_type_practice_short
                1 -> R.string.step_type_qualifying_short
                2 -> R.string.step_type_race_short
                else -> throw NoWhenBranchMatchedException()
            }
            val string = context.getString(label)
            val white = h2.t_2.d
            // The label uses h2.t_2.d for both colour arguments and a font weight of 700.
            val colorProvider = e6.a_2(white, white)
            val fontWeight = j6.b_2(700)
            val textStyle = j6.h_2(colorProvider, null, fontWeight, null, null, 122)
            ef.f_2.l(string, null, textStyle, 0, composer, 0, 10)
            Unit
        }
        8 -> {
            val race = captured as RaceDomainModel?
            val context = extra as Context
            val rowScope = p1 as f6.q_2
            val composer = p2 as l1.m_2
            // A null race shows the emptySteps string at font size 12. Otherwise, the race icon
            // and its name are shown at weight 500. Each path calls Y with its own key and ends
            // with p(false).
            if (race != null) {
                val composerImpl = composer as l1.r_2
                composerImpl.Y(1590276179)
                a4_2.b(race.icon, a.a_2.k0(w5.m_2.a, 0.0f, 8.0f, 0.0f, 11), composerImpl, 0)
                val name = race.name
                val color = a4_2.C(composerImpl)
                val fontWeight = j6.b_2(500)
                val textStyle = j6.h_2(color, null, fontWeight, null, null, 122)
                ef.f_2.l(name, null, textStyle, 1, composerImpl, 3072, 2)
                composerImpl.p(false)
            } else {
                val composerImpl = composer as l1.r_2
                composerImpl.Y(1591274193)
                val string = context.getString(R.string.emptySteps)
                val fontSize = ub.b_2.v(12)
                val color = a4_2.C(composerImpl)
                val textSize = y3.o_2(fontSize)
                val textStyle = j6.h_2(color, textSize, null, null, null, 124)
                ef.f_2.l(string, a.a_2.k0(w5.m_2.a, 12.0f, 0.0f, 0.0f, 14), textStyle, 2, composerImpl, 3072, 0)
                composerImpl.p(false)
            }
            Unit
        }
        9 -> {
            // Resolves the span's typeface and applies it to the range
            val spannable = captured as Spannable
            val spanHolder = extra as SpanHolder
            val spanStyle = p1 as l3.h0_2
            val start = p2 as Int
            val end = p3 as Int
            val fontFamily = spanStyle.f
            val styleWeight = spanStyle.c
            // Span attributes that are missing fall back before resolving: weight to k.v, style to
            // 0 and synthesis to 65535.
            val weight = styleWeight ?: k.v
            val fontStyle = spanStyle.d
            val styleValue = if (fontStyle != null) fontStyle.a else 0
            val synthesis = spanStyle.e
            val synthesisValue = if (synthesis != null) synthesis.a else 65535
            val intrinsics = spanHolder.intrinsics as t3.c_2
            // A t_2 result supplies its t field as the Typeface directly. Any other result is
            // wrapped in j.f0_2 with the previous intrinsics.C, stored back into intrinsics.C, and
            // its w field becomes the Typeface, so each such resolution replaces the stored value.
            val result = (intrinsics.x as e_2).b(fontFamily, weight, styleValue, synthesisValue)
            val typeface: Typeface
            if (result !is t_2) {
                val previous = intrinsics.C
                val tracker = j.f0_2(result, previous)
                intrinsics.C = tracker
                typeface = tracker.w as Typeface
            } else {
                typeface = result.t as Typeface
            }
            // Flag 33 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either end of the
            // start..end range does not take on the typeface.
            spannable.setSpan(o3.b_2(1, typeface), start, end, 33)
            Unit
        }
        10 -> {
            val context = captured as Context
            val standing = extra as StandingDomainModel
            val itemScope = p1 as a6.g_2
            val composer = p2 as l1.m_2
            // The standing slot's modifier passes 8 as the third of its four values on top of
            // a4_2.u. The content lambda captures context and standing with index 0.
            val modifier = a.a_2.k0(a4_2.u(w5.m_2.a), 0.0f, 0.0f, 8.0f, 7)
            val content = t1.d_2.d(1230703111, StandingSlot(context, standing, 0), composer)
            x9.a_2.a(modifier, f6.c_2.e, content, composer, 384, 0)
            Unit
        }
        11 -> {
            // Animates the offset given by the function and passes its current value to the modifier factory
            val function = captured as Function0<*>
            val modifierFactory = extra as pf.j_2
            val receiver = p1 as z1.r_2
            val composer = p2 as l1.m_2
            val composerImpl = composer as l1.r_2
            composerImpl.Y(759876635)
            // The target state from l1.s.r(function) and the w.b_2 animatable are each created
            // once, on the first call, and reused after that. The animatable starts from the a
            // field of the target's value at that moment, with y0.e0_2.c as its threshold.
            var stateValue = composerImpl.L()
            if (stateValue == l1.l.a) {
                stateValue = l1.s.r(function)
                composerImpl.j0(stateValue)
            }
            val targetState = stateValue as l1.y2_2
            var animationValue = composerImpl.L()
            if (animationValue == l1.l.a) {
                val initial = (targetState.value as g2.b_2).a
                val initialOffset = g2.b_2(initial)
                val converter = y0.e0_2.b
                val threshold = y0.e0_2.c
                val visibilityThreshold = g2.b_2(threshold)
                animationValue = w.b_2(initialOffset, converter, visibilityThreshold, 8)
                composerImpl.j0(animationValue)
            }
            val animatable = animationValue as w.b_2
            // The effect that joins targetState to the animatable is rebuilt only when h reports a
            // different animatable, and it is passed to l1.s.g with Unit as its key.
            val animatableChanged = composerImpl.h(animatable)
            var effect = composerImpl.L()
            if (animatableChanged || effect == l1.l.a) {
                effect = l1.x1_2(targetState, animatable, null, 16)
                composerImpl.j0(effect)
            }
            l1.s.g(Unit, composerImpl, effect as pf.m_2)
            val animationState = animatable.c
            val stateChanged = composerImpl.f(animationState)
            var provider = composerImpl.L()
            if (stateChanged || provider == l1.l.a) {
                // modifierFactory gets a Function0 built over animatable.c rather than a plain
                // value. The provider is rebuilt when f reports a change in that state.
                provider = PremiumStateLambda(animationState, 6)
                composerImpl.j0(provider)
            }
            val result = modifierFactory.invoke(provider as Function0<*>) as z1.r_2
            composerImpl.p(false)
            result
        }
        else -> {
            val builder = captured as pf.j_2
            val state = extra as z.c_2
            val columnScope = p1 as e0.a0_2
            val composer = p2 as l1.m_2
            val changed = p3 as Int
            val shouldRun = (changed and 0x11) != 16
            val composerImpl = composer as l1.r_2
            if (composerImpl.O(changed and 1, shouldRun)) {
                // The collector is created once and cleared on every run before builder fills it
                // again, so entries added on an earlier run do not pile up. It is then drawn with
                // state.
                var collectorValue = composerImpl.L()
                if (collectorValue == l1.l.a) {
                    collectorValue = z.d_2()
                    composerImpl.j0(collectorValue)
                }
                val collector = collectorValue as z.d_2
                collector.a.clear()
                builder.invoke(collector)
                collector.a(state, composerImpl, 0)
            } else {
                composerImpl.R()
            }
            Unit
        }
    }
}
