/*
 * Fits a completion handler taking a nullable Throwable. The cause is ignored, so a cancelled hide
 * still dismisses if the sheet ended hidden.
 */
package app.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/**
 * Runs when a sheet's hide animation completes: the dismiss callback is called only if the sheet
 * is no longer visible (a drag back up during the animation keeps it open).
 */
@OptIn(ExperimentalMaterial3Api::class)
class SheetDismissAction(
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (!sheetState.isVisible) {
            onDismiss()
        }
    }
}
