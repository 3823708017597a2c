/*
 * Keeps the state of a suspended f3_2.b call between suspensions. On resume it stores the
 * delivered value, flags the label and re-enters f3_2.b with itself as the continuation, passing
 * null and zero for the other arguments.
 */
package app.calendar.ui

import app.calendar.ui.f3_2
import app.calendar.ui.n4_2
import kotlin.jvm.internal.Ref

class ResumeContinuation(completion: ef.c_2<Any?>?) : gf.c_2(completion) {
    @JvmField
    var detector: f3_2? = null

    @JvmField
    var pointerRef: Ref.ObjectRef<Any?>? = null

    @JvmField
    var slopRef: Ref.FloatRef? = null

    @JvmField
    var tracker: n4_2? = null

    @JvmField
    var changeRef: Ref.ObjectRef<Any?>? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(obj: Any?): Any? {
        result = obj
        // The sign bit tells the suspend function that it is being resumed.
        label = label or Int.MIN_VALUE
        return f3_2.b(null, null, null, null, null, 0L, this)
    }
}
