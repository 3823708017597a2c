/*
 * Runs one of two actions with its two arguments, chosen by kind: kind 0 passes a position from
 * the first argument and the receiver t_3 to ji.b0_2.z, and any other kind passes both arguments
 * to the receiver's g.
 */
package app.calendar.ui

class DelegatingInvoker(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : kotlin.jvm.internal.a_2(arity, flags, owner, receiver, name, signature), (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val position = (p1 as y3.q_2).a
                val target = t_3 as g4_2
                ji.b0_2.z(target.d0.c(), null, null, e4_2(target, position, null, 1), 3)
            }
            else -> {
                (t_3 as t1.c_2).g(p1 as l1.m_2?, (p2 as Number).toInt())
            }
        }
        // Both branches end here, so every call returns Unit.
        return Unit
    }
}
