/*
 * Emits one Tab per race type inside a caller's tab row; the selected tab follows the pager's
 * current page by index.
 */
package app.holder

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.domain.RaceType
import app.lists.LaunchTask
import kotlinx.coroutines.CoroutineScope

/** The tabs of a tab row, one per sport; a click scrolls the pager to that sport's page. */
@Composable
fun ContentRow(raceTypes: Array<RaceType>, pagerState: PagerState, scope: CoroutineScope) {
    raceTypes.forEachIndexed { index, raceType ->
        Tab(
            selected = pagerState.currentPage == index,
            onClick = LaunchTask(scope, pagerState, index, 0),
            text = { Text(stringResource(raceType.getTitle())) },
        )
    }
}
