/*
 * Chooses one of four ac qualifier classes by the integer kind, pairs it with Executor in a t_2
 * key, looks the key up through container.k and passes the result to b0_2.p.
 */
package app.executors

import bc.e_2
import bc.t_2
import ji.b0_2
import java.util.concurrent.Executor

class ExecutorProvider(@JvmField val kind: Int) : e_2 {
    override fun i(container: aj.d_2): Any {
        // Only kinds 0, 1 and 2 have their own branch, so mainExecutor's kind 3 and any other
        // value use ac.d_2.
        return when (kind) {
            0 -> b0_2.p(container.k(t_2(ac.a_2::class.java, Executor::class.java)))
            1 -> b0_2.p(container.k(t_2(ac.c_2::class.java, Executor::class.java)))
            2 -> b0_2.p(container.k(t_2(ac.b_2::class.java, Executor::class.java)))
            else -> b0_2.p(container.k(t_2(ac.d_2::class.java, Executor::class.java)))
        }
    }

    companion object {
        @JvmField val defaultExecutor = ExecutorProvider(0)
        @JvmField val mainExecutor = ExecutorProvider(3)
        @JvmField val ioExecutor = ExecutorProvider(1)
        @JvmField val computeExecutor = ExecutorProvider(2)
    }
}
