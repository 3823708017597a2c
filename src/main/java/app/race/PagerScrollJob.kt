package app.race

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

// Animates the pager to the page of the given index
fun PagerScrollJob(
    pageIndex: Int,
    pageOffset: Int,
    pagerState: PagerState
): suspend CoroutineScope.() -> Unit = {
    pagerState.animateScrollToPage(
        page = pageIndex + pageOffset,
        animationSpec = tween(400)
    )
}
