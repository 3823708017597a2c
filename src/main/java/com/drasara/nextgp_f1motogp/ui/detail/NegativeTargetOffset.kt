/*
 * Negates the height, so the outgoing label leaves one full height upward.
 */
package com.drasara.nextgp_f1motogp.ui.detail

object NegativeTargetOffset: (Int) -> Int {
    override fun invoke(height: Int): Int = -height
}
