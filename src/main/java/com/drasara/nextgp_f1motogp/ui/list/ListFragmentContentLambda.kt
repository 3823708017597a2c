/*
 * Lets ListFragment's ListContent composable be passed around and invoked like a composable
 * lambda.
 */
package com.drasara.nextgp_f1motogp.ui.list

import androidx.compose.runtime.Composable

internal class ListFragmentContentLambda(
    private val fragment: ListFragment,
) {
    @Composable
    operator fun invoke() {
        fragment.ListContent()
    }
}
