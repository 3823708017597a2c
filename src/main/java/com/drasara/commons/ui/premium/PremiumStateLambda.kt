package com.drasara.commons.ui.premium

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.navigation.NavBackStackEntry

class PremiumStateLambda(
    val `$state`: State<*>,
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
        5 -> (`$state`.value as List<*>).filter { (it as NavBackStackEntry).destination.navigatorName == "composable" }
        // The held offset, boxed again.
        else -> `$state`.value as Offset
    }
}
