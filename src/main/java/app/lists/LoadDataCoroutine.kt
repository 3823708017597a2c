package app.lists

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import app.prefs.UserPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.domain.RaceType

/**
 * Coroutine run by the standings pager effect ([strategy] 0) and by the widget receiver updates (1 and 2).
 */
class LoadDataCoroutine private constructor(
    private val strategy: Int,
    private val reference: Int,
    private val selectedSerie: RaceType?,
    private val settings: UserPreferences?,
    private val pagerState: PagerState?,
    private val buttonHolder: MutableState<Boolean>?,
    private val receiver: GlanceAppWidgetReceiver?,
    private val context: Context?,
    private val bundle: Any?,
) : suspend (CoroutineScope) -> Unit {

    constructor(
        selectedSerie: RaceType?,
        settings: UserPreferences,
        pagerState: PagerState,
        page: Int,
        buttonHolder: MutableState<Boolean>,
    ) : this(0, page, selectedSerie, settings, pagerState, buttonHolder, null, null, null)

    /**
     * For widget updates; strategy must not be 0, since that branch dereferences settings and
     * pagerState, which are null here.
     */
    constructor(
        receiver: GlanceAppWidgetReceiver,
        context: Context,
        appWidgetId: Int,
        bundle: Any?,
        strategy: Int,
    ) : this(strategy, appWidgetId, null, null, null, null, receiver, context, bundle)

    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    override suspend fun invoke(scope: CoroutineScope) {
        when (strategy) {
            0 -> {
                // A preselected series only raises the button flag once; otherwise the pager jumps
                // to the page unless the last sport tab change came from "standing".
                if (selectedSerie != null && !buttonHolder!!.value) {
                    buttonHolder.value = true
                } else if (settings!!.lastSportTabChangedFrom != "standing") {
                    pagerState!!.scrollToPage(reference)
                }
            }

            1 -> {
                val receiver = receiver!!
                val context = context!!
                // The receiver's widget manager learns of the receiver (GlanceAppWidgetReceiver's
                // updateManager), then the widget is redrawn for its new options.
                scope.launch { GlanceAppWidgetManager(context).updateReceiver(receiver, receiver.glanceAppWidget) }
                val widget = receiver.glanceAppWidget
                // Strategy 1 expects bundle to be a Bundle; any other type throws
                // ClassCastException.
                val savedInstanceState = bundle as Bundle
                widget.resize(context, reference, savedInstanceState)
            }

            else -> {
                val receiver = receiver!!
                val context = context!!
                scope.launch { GlanceAppWidgetManager(context).updateReceiver(receiver, receiver.glanceAppWidget) }
                val widget = receiver.glanceAppWidget
                // Other strategies carry the action's String key in bundle.
                val actionKey = bundle as String
                widget.triggerAction(context, reference, actionKey)
            }
        }
    }
}
