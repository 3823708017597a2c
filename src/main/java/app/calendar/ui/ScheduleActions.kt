/*
 * Packs six behaviours into one function object, chosen by kind. Kind 0 advances an e5 animation
 * holder by one frame time and reports the change in value. Kinds 1 and 2 pass a placeable and an
 * offset derived from amount to y2.d1. Kind 3 performs one clamped scroll step inside an
 * animation. Kind 4 draws a shifted, rotated path. Any other kind adds keyed list entries for
 * calendar items. The constructors fill the same four fields in different orders. Every branch
 * casts state, savedState and the argument to the types it expects, so they must match the kind.
 */
package app.calendar.ui

import app.calendar.ui.e5
import app.calendar.ui.o3_2
import app.calendar.items.DayHeader
import app.calendar.items.ListItem
import app.calendar.items.PaddingItem
import app.calendar.items.StepItem
import app.calendar.items.TodayIndicator
import app.calendar.rows.HeaderContent
import app.calendar.rows.IndicatorContent
import app.calendar.rows.StepContent
import app.compose.t9_2
import kotlin.jvm.internal.Ref

class ScheduleActions(
    @JvmField val amount: Float,
    @JvmField val state: Any,
    @JvmField val savedState: Any,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    /**
     * Kind-0 form: state is the e5 holder, amount divides the frame interval, and savedState is
     * the callback that receives each change.
     */
    constructor(state: e5, amount: Float, savedState: (Any?) -> Any?) : this(amount, state, savedState, 0)

    /**
     * Takes the kind explicitly, so state, savedState and amount must match the casts in that
     * kind's branch of invoke.
     */
    constructor(state: Any, savedState: Any, amount: Float, kind: Int) : this(amount, state, savedState, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                // Advances the animation by one frame and hands the change in value to the callback.
                val timeItemModel = state as e5
                val openMenu = savedState as (Any?) -> Any?
                val withDate = amount
                p as Long
                // Long.MIN_VALUE marks that no frame has been seen yet, so the first frame time
                // becomes the reference and its interval is zero.
                if (timeItemModel.b == Long.MIN_VALUE) {
                    timeItemModel.b = p
                }
                val d = timeItemModel.e
                val floatValue = w.k(d)
                val f = e5.f
                // A zero amount takes the e5.a path. Otherwise the time since the previous frame
                // is divided by amount: a previous frame at 100 and p of 116 with amount 2 give
                // 8.0f for rf.a_2.a0.
                val l2 = if (withDate == 0.0f) {
                    val aVar = timeItemModel.a
                    val bi2 = timeItemModel.c
                    aVar.b(w.k(d), f, bi2)
                } else {
                    rf.a_2.a0(
                        (p - timeItemModel.b).toFloat() / withDate
                    )
                }
                // This has to run before c is replaced below, because both calls must read the c
                // left by the previous frame.
                val l = timeItemModel.a.l(
                    l2,
                    floatValue,
                    f,
                    timeItemModel.c,
                ) as w.k
                val a = l.a
                val aVar2 = timeItemModel.a
                val cc = timeItemModel.c
                timeItemModel.c = aVar2.s(
                    l2,
                    floatValue,
                    f,
                    cc,
                ) as w.k
                // Stores this frame's time, so the next frame measures only its own interval.
                timeItemModel.b = p
                // The callback gets the old value minus the new one, so e moving from 10 to 7
                // reports 3.
                val f2 = (timeItemModel.e - a)
                timeItemModel.e = a
                openMenu.invoke(f2)
            }

            1 -> {
                val placeable = state as y2.e1
                val density: y3.c_2 = savedState as y2.n0_2
                // amount goes through density.m0 before it is used as the offset, and the last
                // argument is a fixed 0.
                y2.d1.g(p as y2.d1, placeable, density.m0(amount), 0)
            }

            2 -> {
                // Places at the animated offset while an animation exists, else at the fixed offset.
                val placeable = state as y2.e1
                val node = savedState as t9_2
                val scope = p as y2.d1
                // node.L is read on every call, so a newly set or cleared animation takes effect
                // at the next invocation.
                val offsetAnimation = node.L
                y2.d1.j(
                    scope,
                    placeable,
                    (if (offsetAnimation != null) (offsetAnimation.d() as Number).toFloat() else amount).toInt(),
                    0,
                )
            }

            3 -> {
                // Scrolls by the animated value, clamped to the target, and stops once it no longer moves freely.
                val previous = state as Ref.FloatRef
                val scrollScope: o3_2 = savedState as g0.a0_2
                val animationScope = p as w.h_2
                var target = amount
                var clamped = 0.0f
                // For a positive amount, clamped is the smaller of the animated value and amount:
                // amount 100 gives 100 when 120 is animated and 40 when 40 is. A negative amount
                // takes the larger of the two, and a zero amount leaves clamped at 0.
                if (target > 0.0f) {
                    val animatedValue = (animationScope.e.value as Number).toFloat()
                    if (!(animatedValue > target)) {
                        target = animatedValue
                    }
                    clamped = target
                } else if (target < 0.0f) {
                    val animatedValue = (animationScope.e.value as Number).toFloat()
                    if (!(animatedValue < target)) {
                        target = animatedValue
                    }
                    clamped = target
                }
                // Only the part not yet applied is scrolled, so previous 30 and clamped 40 give a
                // delta of 10.
                val delta = clamped - previous.element
                // animationScope.a() runs when scrollScope.a returns an amount other than the one
                // requested, or when clamping changed the animated value.
                if (delta != scrollScope.a(delta) || clamped != (animationScope.e.value as Number).toFloat()) {
                    animationScope.a()
                }
                // previous advances by the requested delta, not by the amount scrollScope.a
                // returned.
                previous.element += delta
            }

            4 -> {
                // Draws the content, then the path shifted sideways and rotated by 45 degrees.
                val offset = amount
                val path = state as h2.g_2
                val brush = savedState as h2.m_2
                val drawScope = p as a3.m0_2
                drawScope.a()
                val canvasScope = drawScope.t
                val drawContext = canvasScope.u
                // The current size is saved before the canvas call and the transforms, so the
                // finally block can restore it.
                val previousSize = drawContext.u()
                drawContext.l().h()
                try {
                    val transform = drawContext.u as fj.v_2
                    transform.y(offset, 0.0f)
                    transform.s(0L, 45.0f)
                    canvasScope.d(path, brush)
                } finally {
                    // Restoring in finally keeps the shift and rotation out of later drawing, even
                    // when drawing the path throws.
                    t.c0_2.x(drawContext, previousSize)
                }
            }

            else -> {
                // Adds one list entry per calendar item, keyed for stable identity.
                val items = state as List<*>
                val navigator = savedState as t6.y_2
                val scope = p as g0.y_2
                for (element in items) {
                    val item = element as ListItem
                    if (item is DayHeader) {
                        // Day headers are keyed by date, steps by race id and step id, padding by
                        // its own key, and the indicator by a fixed string.
                        val key = "day-" + item.date
                        val content = HeaderContent(5, item)
                        val lambda = t1.c_2(content, true, 675329873)
                        (scope as g0.k).s(key, "day-header", lambda)
                        continue
                    }
                    if (item is StepItem) {
                        val pair = item.pair
                        val key = StringConcat.concat(pair.race.id, "-", pair.step.id)
                        val content = StepContent(6, item, navigator)
                        val lambda = t1.c_2(content, true, 463943086)
                        (scope as g0.k).q(key, "step", lambda)
                        continue
                    }
                    if (item is PaddingItem) {
                        val key = item.key
                        val content = PaddingContent(9, item)
                        val lambda = t1.c_2(content, true, 388104525)
                        (scope as g0.k).q(key, "padding", lambda)
                        continue
                    }
                    // An item that is none of the four known kinds throws af.g_2.
                    if (item != TodayIndicator) {
                        throw af.g_2(0)
                    }
                    // The indicator content receives this object's amount rather than data from
                    // the item.
                    val content = IndicatorContent(7, amount)
                    val lambda = t1.c_2(content, true, 312265964)
                    (scope as g0.k).q("today-indicator", "today", lambda)
                }
                return Unit
            }
        }
        return Unit
    }
}
