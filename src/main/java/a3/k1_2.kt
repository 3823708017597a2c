/*
 * Defers the same m_2.d lookup and t.l1 call as j1_2, but always passes false as the last argument
 * instead of a captured flag.
 */
package a3

import androidx.compose.ui.node.NodeCoordinator
import kotlin.jvm.internal.Lambda

class k1_2(val t: NodeCoordinator,
           val u: z1.q_2,
           val v: g1_2,
           val w: Long,
           val x: t_2,
           val y: Int,
           val z: Boolean,
           val A: Float,
): Lambda<Any?>(0), Function0<Any?> {
    override operator fun invoke(): Any? {
        val node = m_2.d(u, v.b())
        t.l1(node, v, w, x, y, z, A, false)
        return Unit
    }
}
