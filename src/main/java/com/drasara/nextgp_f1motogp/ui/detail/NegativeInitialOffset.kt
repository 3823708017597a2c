/*
 * Negates the height, so the incoming label starts one full height above.
 */
package com.drasara.nextgp_f1motogp.ui.detail

object NegativeInitialOffset: (Int) -> Int {
    override fun invoke(height: Int): Int = -height
}
