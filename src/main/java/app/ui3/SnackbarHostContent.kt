/*
 * Fills the top bar's action slot by calling TopBarActions on the given RowScope. It passes on the
 * context, sheet state, preferences, coroutine scope and store it was built with, and turns
 * topPadding from a Float into Dp.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui3

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import app.prefs.PreferencesStore
import app.prefs.UserPreferences
import kotlinx.coroutines.CoroutineScope

/** The top app bar's actions for the current tab (TopBarActions). */
class SnackbarHostContent(
    val context: Context,
    val showBottomBar: Boolean,
    val sheetState: MutableState<String?>,
    val topPadding: Float,
    val uiState: UserPreferences,
    val coroutineScope: CoroutineScope,
    val settingsState: PreferencesStore,
) : (RowScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // (changed and 0x11) != 16 is false only when bit 4 is set and bit 0 is clear; for
        // example, changed 0x10 gives 16. That result and the low bit go to shouldExecute, and
        // when it returns false the group is skipped.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            (@Composable {
                rowScope.TopBarActions(context, sheetState, topPadding.dp, uiState, coroutineScope, settingsState)
            } as (Composer, Int) -> Unit)(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
