/*
 * A key function that ignores its argument and always returns null.
 */
package com.drasara.nextgp_f1motogp.ui.list

object NullKey : (Any) -> Nothing? {
    override fun invoke(p1: Any) = null
}
