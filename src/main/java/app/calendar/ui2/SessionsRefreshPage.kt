/*
 * Composes one calendar page as a pull-to-refresh box around the sessions list. On each pass
 * invoke reads the refresh state to drive the indicator. It also keeps a remembered refresh
 * callback that is rebuilt when the view model, context or settings instance changes. Every other
 * field goes unchanged to PullRefreshSessionsContent. The state's value is cast to RefreshState
 * without a check, so it must hold one.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.calendar.ui2

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.calendar.ui.SwitchTask
import app.domain.RaceDomainModel
import app.network.RefreshState
import app.network.Refreshing

/**
 * Pull-to-refresh wrapper around the sessions content of one calendar page.
 */
class SessionsRefreshPage(
    @JvmField val viewModel: ThemeViewModel,
    @JvmField val context: Context,
    @JvmField val settings: RaceDomainModel,
    @JvmField val state: State<Any>,
    @JvmField val contentPadding: Float,
    @JvmField val contentEnabled: Boolean,
    @JvmField val controller: NavController,
    @JvmField val contentHighlighted: Boolean,
    @JvmField val extraState: MutableState<String?>,
) : (Composer, Int) -> Unit {

    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        val shouldCompose = (changed and 3) != 2
        if (composer.shouldExecute(shouldCompose, changed and 1)) {
            // Only a Refreshing state shows the indicator; any other RefreshState shows it idle.
            val refreshing = (state.value as RefreshState) is Refreshing
            // Non-short-circuit or makes every changed call run on each pass, even after an
            // earlier input has already changed.
            val invalid = composer.changedInstance(viewModel) or composer.changedInstance(context) or
                composer.changedInstance(settings)
            // The refresh callback is remembered until one of its inputs changes
            var onRefresh = composer.rememberedValue()
            // Composer.Empty means nothing is stored in this slot yet, which is the case on the
            // first pass.
            if (invalid || onRefresh === Composer.Empty) {
                // Rebuilt with the current view model, context and settings, so a refresh never
                // uses stale settings.
                onRefresh = SwitchTask(viewModel, context, settings, 15)
                // Writes the new callback into the same slot, so the next pass reads it back
                // through rememberedValue.
                composer.updateRememberedValue(onRefresh)
            }
            // The content receives the same refresh state as the indicator.
            (@Composable {
                // The pull-to-refresh state is remembered in this call, so it lives in the
                // composition and not in this object; the callback is cast back from the untyped
                // remembered slot.
                PullToRefreshBox(refreshing, onRefresh as () -> Unit, Modifier.fillMaxSize(), rememberPullToRefreshState()) {
                    PullRefreshSessionsContent(settings, contentPadding, contentEnabled, controller, contentHighlighted, extraState, state)
                }
            } as (Composer, Int) -> Unit)(composer, 0)
        } else {
            // Skip path: the page keeps its last composed content and the callback remembered last
            // time.
            composer.skipToGroupEnd()
        }
    }
}
