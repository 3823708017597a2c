package app.calendar.sync

import app.calendar.CalendarState
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls the calendar list to the month before (kind 0) or after the current one,
 * if that month has an entry in the list.
 */
class MonthShifter(
    private val state: CalendarState,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val month = state.uiState.value.month.minusMonths(1L)
                // indexOf gives null when the month has no entry, and then nothing scrolls.
                state.indexOf(month)?.let { index ->
                    state.listState.animateScrollToItem(index, 0)
                }
            }
            else -> {
                // An offset of 0 puts the found item at the top with no offset.
                val month = state.uiState.value.month.plusMonths(1L)
                state.indexOf(month)?.let { index ->
                    state.listState.animateScrollToItem(index, 0)
                }
            }
        }
    }
}
