package com.drasara.commons.ui.premium

import app.race.notify.y2_2
import t6.i_2

class PremiumStateLambda(
    val `$state`: y2_2<*>,
    val `$index`: Int
) : Function0<Any> {
    /**
     * Each index reads the same state differently; the casts throw if the value has another type.
     */
    override fun invoke(): Any = when (`$index`) {
        0 -> readPremiumState(`$state`)
        1, 2 -> (`$state`.value as Number).toFloat()
        // Indices 3 and 4 report whether the number is strictly positive.
        3, 4 -> (`$state`.value as Number).toFloat() > 0f
        // Keep only entries whose destination belongs to the "composable" navigator
        5 -> (`$state`.value as List<*>).filter { (it as i_2).u.t_3 == "composable" }
        6 -> g2.b_2((`$state`.value as g2.b_2).a)
        else -> {
            y0.e0_2.a
            g2.b_2((`$state`.value as g2.b_2).a)
        }
    }
}
