/*
 * Picks one of three actions by `$index`. 0 passes `$state` to closePaywall. 1 calls `$state`.c()
 * only when the entry from `$state`.b.f.j() has A.j.c equal to o_2.RESUMED, and hands any
 * throwable to g_2.v. 2 sets a flag. Any other index returns z_2().
 */
package com.drasara.commons.ui.premium

import androidx.lifecycle.o_2
import t6.i_2
import t6.m_2
import t6.v_2
import t6.z_2
import z9.g_2

class PaywallLambda(
    val `$state`: m_2,
    val `$index`: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (`$index`) {
            0 -> closePaywall(`$state`)
            1 -> {
                val entry = `$state`.b.f.j() as i_2?
                // Only act while the current entry is resumed
                if (entry?.A?.j?.c == o_2.RESUMED) {
                    try {
                        `$state`.c()
                    } catch (e: Throwable) {
                        g_2.v(e)
                    }
                }
                Unit
            }
            2 -> {
                // The flag is true only when `$state`.g holds and at least two elements of
                // `$state`.b.f have a u that is not a v_2.
                `$state`.f.f(`$state`.g && `$state`.b.f.count { (it as i_2).u !is v_2 } > 1)
                Unit
            }
            else -> z_2()
        }
    }
}
