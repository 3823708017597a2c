/*
 * Runs a suspend loop that moves a shared offset toward a shared target, one round per pass, until
 * neither the animation callback nor f3_2.b asks for another round. Each round reads target,
 * offsetRef and statusRef fresh. A write to them by other code between rounds therefore changes
 * the next step. A round either takes a bounded step and animates it, or applies the whole
 * remaining distance at once.
 */
package app.calendar.ui

import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sign

/**
 * Moves the animated offset toward [target], at most [maxStep] per step,
 * for as long as a step asks for another round.
 */
class FlingLoop(
    val target: Ref.FloatRef,
    val offsetRef: Ref.ObjectRef<w.j_2>,
    val statusRef: Ref.ObjectRef<y2_2>,
    val maxStep: Float,
    val scroller: f3_2,
    val speed: Float,
    val mutator: n4_2
) : suspend (l4_2) -> Unit {

    override suspend fun invoke(scope: l4_2) {
        val moved = Ref.BooleanRef()
        // Starts true so the body runs at least once. Each round resets it, and only the callback
        // given moved or f3_2.b can set it again.
        moved.element = true
        while (moved.element) {
            moved.element = false
            val delta = target.element - (offsetRef.element.u.value as Number).toFloat()
            // The bounded branch runs only while statusRef's c flag is false and the distance is
            // at least maxStep. For example, target 300, offset 100 and maxStep 50 give delta 200
            // and a step of 50.
            if (!statusRef.element.c && !(abs(delta) < maxStep)) {
                val step = sign(delta) * maxStep
                scroller.c(scope, step)
                val current = offsetRef.element
                val next = w.c_2.l(current, (current.u.value as Number).toFloat() + step, 0f, 30)
                offsetRef.element = next
                var duration = (abs(target.element - (next.u.value as Number).toFloat()) / speed).roundToInt()
                // The duration is the remaining distance over speed, rounded and capped. For
                // example, 150 left at speed 1 gives 150, which is capped to 100.
                if (duration > 100) duration = 100
                val animation = offsetRef.element
                val targetValue = target.element
                val onStep = b3_2(scroller, statusRef, target, mutator, moved, 0)
                val lastValue = Ref.FloatRef()
                lastValue.element = (animation.u.value as Number).toFloat()
                w.c_2.h(
                    animation,
                    targetValue,
                    w.c_2.r(duration, 0, w.v_2.d, 2),
                    true,
                    x2_2(lastValue, scroller, scope, onStep, 0)
                )
                if (!moved.element) {
                    // The delay passed here shrinks as the animation grows longer, so the two
                    // together add up to 50.
                    moved.element = f3_2.b(scroller, statusRef, target, mutator, offsetRef, 50L - duration) as Boolean
                }
            } else {
                // Near the target or while stopped, the full delta is applied, and f3_2.b decides
                // with a fixed 50 whether to loop again.
                scroller.c(scope, delta)
                moved.element = f3_2.b(scroller, statusRef, target, mutator, offsetRef, 50L) as Boolean
            }
        }
    }
}
