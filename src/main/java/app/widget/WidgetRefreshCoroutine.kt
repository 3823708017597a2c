/*
 * A suspend block that applies the pending widget configuration through
 * configurationState.apply(). It then sends the update broadcasts of WidgetRefreshCallback with
 * the stored context.
 */
package app.widget

import android.content.Context
import com.drasara.nextgp_f1motogp.ui.widget.commons.WidgetRefreshCallback
import glance.config.ConfigurationApplier
import kotlinx.coroutines.CoroutineScope

class WidgetRefreshCoroutine(
    private val configurationState: ConfigurationApplier,
    private val context: Context,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Every caseIndex runs the same two steps in the same order: configurationState.apply() first,
        // then the update broadcasts of WidgetRefreshCallback.
        when (caseIndex) {
            0 -> {
                // apply() runs to completion first, so an exception thrown from it means no update
                // broadcast is sent.
                configurationState.apply()
                WidgetRefreshCallback.sendUpdateBroadcasts(context)
            }
            1 -> {
                configurationState.apply()
                WidgetRefreshCallback.sendUpdateBroadcasts(context)
            }
            else -> {
                configurationState.apply()
                WidgetRefreshCallback.sendUpdateBroadcasts(context)
            }
        }
    }
}
