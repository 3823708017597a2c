/*
 * Each call suspends until the chosen SheetState animation finishes, so code after it in the same
 * coroutine runs with the sheet settled.
 */
package app.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

/**
 * The sheet's animations, launched as coroutines by the bottom sheet's actions: kind 3 hides the
 * sheet, kind 4 expands it and any other kind shows it.
 */
@OptIn(ExperimentalMaterial3Api::class)
class SheetSideEffect(
    private val sheetState: SheetState,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            3 -> sheetState.hide()
            4 -> sheetState.expand()
            else -> sheetState.show()
        }
    }
}
