/*
 * Gives the pager's current page as a plain function, read anew on each call.
 */
package com.drasara.nextgp_f1motogp.ui.list

import com.google.accompanist.pager.PagerState

class CurrentPageProvider(
    private val pagerState: PagerState
) : () -> Int {
    override fun invoke(): Int {
        return pagerState.currentPage
    }
}
