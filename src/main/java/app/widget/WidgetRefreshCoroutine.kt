package app.widget

import android.content.Context
import com.drasara.nextgp_f1motogp.ui.widget.commons.WidgetRefreshCallback

class WidgetRefreshCoroutine(
    private val configurationState: k9.b_2,
    private val context: Context,
    private val caseIndex: Int
) : suspend (ji.y_2) -> Unit {
    override suspend fun invoke(scope: ji.y_2) {
        // Every caseIndex runs the same two steps in the same order: configurationState.a() first,
        // then the update broadcasts from a new WidgetRefreshCallback.
        when (caseIndex) {
            0 -> {
                configurationState.a()
                WidgetRefreshCallback().sendUpdateBroadcasts(context)
            }
            1 -> {
                configurationState.a()
                WidgetRefreshCallback().sendUpdateBroadcasts(context)
            }
            else -> {
                configurationState.a()
                WidgetRefreshCallback().sendUpdateBroadcasts(context)
            }
        }
    }
}
