/*
 * Returns the height unchanged, so the outgoing label leaves one full height downward.
 */
package com.drasara.nextgp_f1motogp.ui.detail

object PositiveTargetOffset: (Int) -> Int {
    override fun invoke(height: Int): Int = height
}
