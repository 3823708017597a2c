package app.lists

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine that scrolls the pager to the current page per the strategy flag.
 */
class ScrollAnimationCoroutine(
    private val currentPage: Int,
    private val strategy: Int,
    private val pagerState: PagerState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (strategy) {
            // Strategy 0 animates with a fixed 400 ms tween; any other value uses the pager's
            // default animation spec.
            0 -> pagerState.animateScrollToPage(currentPage, animationSpec = tween(400))
            else -> pagerState.animateScrollToPage(currentPage)
        }
    }
}
