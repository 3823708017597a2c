/*
 * Returns a suspend block that watches the pager's current page and waits until it has stayed
 * unchanged for 500 ms. It then stores the matching race type in the shared holder: null for the
 * combined first page, otherwise, say with offset 1, page 2 gives races[1], and later pages clamp
 * to the last type.
 */
package app.race

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import app.domain.RaceType
import app.prefs.PreferenceStore
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

// Stores the race type of the settled page once paging has calmed down
@OptIn(FlowPreview::class)
fun PageSyncCollector(
    pagerState: PagerState,
    setPageHolder: Ref.ObjectRef<RaceType?>,
    races: Array<RaceType>,
    pageOffset: Int,
    scope: CoroutineScope,
    preferenceStore: PreferenceStore
): suspend CoroutineScope.() -> Unit = {
    snapshotFlow { pagerState.currentPage }
        .debounce(500L)
        .collect { page ->
            setPageHolder.element = if (races.size > 1 && page == 0) null else races[min(page - pageOffset, races.size - 1)]
            // The save is launched on the IO dispatcher, so collecting further page changes does
            // not wait for it.
            scope.launch(Dispatchers.IO) {
                // A null holder value saves the combined page as the last tab.
                preferenceStore.setLastStandingSportTab(setPageHolder.element)
            }
        }
}
