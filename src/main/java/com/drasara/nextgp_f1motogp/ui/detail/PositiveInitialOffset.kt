/*
 * Returns the height unchanged, so the incoming label starts one full height below.
 */
package com.drasara.nextgp_f1motogp.ui.detail

object PositiveInitialOffset: (Int) -> Int {
    override fun invoke(height: Int): Int = height
}
