package app.lists

import app.calendar.ui.x4_2
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import app.prefs.UserPreferences
import kotlinx.coroutines.CoroutineScope
import app.domain.RaceType
import y5.t0_2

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
    private val receiver: t0_2?,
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
        receiver: t0_2,
        context: Context,
        appWidgetId: Int,
        bundle: Any?,
        strategy: Int,
    ) : this(strategy, appWidgetId, null, null, null, null, receiver, context, bundle)

    override suspend fun invoke(scope: CoroutineScope) {
        when (strategy) {
            0 -> {
                // A preselected series only raises the button flag once; otherwise the pager jumps
                // to the page unless lastListSportTab is "standing".
                if (selectedSerie != null && !buttonHolder!!.value) {
                    buttonHolder.value = true
                } else if (settings!!.lastListSportTab != "standing") {
                    pagerState!!.scrollToPage(reference)
                }
            }

            1 -> {
                val receiver = receiver!!
                val context = context!!
                t0_2.a(receiver, scope, context)
                val widget = receiver.b()
                // Strategy 1 expects bundle to be a Bundle or null; any other type throws
                // ClassCastException.
                val savedInstanceState = bundle as Bundle?
                widget.b()
                // Up to SDK 31 the update always runs; on newer versions only when widget.b()
                // returns null.
                if (Build.VERSION.SDK_INT <= 31 || widget.b() == null) {
                    val widgetId = y5.c_2(reference)
                    widget.a_3.a(
                        x4_2(context, widgetId, widget, savedInstanceState, h1.l(savedInstanceState, null, 2), null),
                    )
                }
            }

            else -> {
                val receiver = receiver!!
                val context = context!!
                t0_2.a(receiver, scope, context)
                val widget = receiver.b()
                // Other strategies carry a String key or null in bundle.
                val actionKey = bundle as String?
                val widgetId = y5.c_2(reference)
                widget.a_3.a(x4_2(context, widgetId, widget, null, h1.l(actionKey, null, 3), null))
            }
        }
    }
}
