/*
 * Callback that asks the fragment to fetch its data from the API again.
 */
package com.drasara.nextgp_f1motogp.ui.list

class RefreshAction(
    private val fragment: ListFragment
): () -> Unit {
    override fun invoke() {
        fragment.fetchDataFromApi()
    }
}
