/*
 * Holds shared default instances and two static helpers: one runs a w3_2 block through an n4_2 and
 * returns an offset, the other builds a q3_2 scroll behavior.
 */
package app.calendar.ui

import kotlin.jvm.internal.Ref

object AnimationUtils {

    @JvmField
    val defaultSpring = b_2(7)

    @JvmField
    val defaultEasing = s3_2()

    @JvmField
    val defaultScrollScope = r3_2()

    @JvmField
    val defaultConnection = t3_2()

    @JvmStatic
    suspend fun animateToValue(logic: n4_2, velocity: Long): g2.b_2 {
        // Filled by the w3_2 block while logic.f runs. Only after f returns is the value converted
        // through logic.h.
        val consumed = Ref.FloatRef()
        val priority = y.a1.Default
        val block = w3_2(logic, velocity, consumed, null, 0)
        logic.f(priority, block)
        val offset = logic.h(consumed.element)
        return g2.b_2(offset)
    }

    @JvmStatic
    fun createScrollBehavior(
        state: n0.e1,
        orientation: g3_2,
        enabled: Boolean,
        reversed: Boolean,
        source: c0.k
    ): z1.r_2 {
        return q3_2(state, orientation, enabled, reversed, source)
    }
}
