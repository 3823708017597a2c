/*
 * Builds the onboarding sport list and handles the notification-permission answer, with caseIndex
 * choosing which job invoke does. For case 0 it fills a grid scope: for each sport flag it adds a
 * one-item header interval labelled by SportLabelLambda, then an interval of the matching
 * selections taken from state. Every other caseIndex takes the permission answer as a Boolean,
 * logs it to analytics, and on a decline writes false to both state and the stored preference. The
 * same state field is read as a List in case 0 and written as a Boolean in the other cases.
 */
package app.settings

import analytics.FirebaseAnalyticsHolder
import android.content.Context
import composables.ComposableLambda
import grid.GridInterval
import grid.GridIntervalContent
import grid.SpanProvider
import gridcontent.ItemContentLambda
import headers.HeaderTypeLambda
import items.ItemRowLambda
import listkeys.ListLambda
import prefs.AppPreferences
import app.ui5.ItemSelection
import app.domain.RaceType
import app.race.notify.MutableState
import textstyles.FormState
import java.util.ArrayList

/**
 * Permission and list lambdas for onboarding, selected by caseIndex.
 */
class OnboardingPermissionLambda(
    val state: MutableState,
    val context: Context,
    val caseIndex: Int,
) : (Any?) -> Any? {
    /**
     * The type of arg depends on caseIndex: a GridIntervalContent for 0 and a Boolean otherwise.
     * Any other type throws ClassCastException. Both branches return Unit.
     */
    override fun invoke(arg: Any?): Any? {
        val context = this.context
        val state = this.state
        when (caseIndex) {
            0 -> {
                val scope = arg as GridIntervalContent

                var booleans = booleanArrayOf(true, false)
                var results = ArrayList<Any>(2)

                var index = 0

                // One header plus the matching items for each sport (auto first, then moto).
                while (index < 2) {
                    var isAuto: Boolean = booleans[index]
                    var span = FormState(17)
                    var label = SportLabelLambda(0, isAuto)
                    var labelContent = ComposableLambda(
                        label,
                        true,
                        1708099221
                    )

                    var intervals = scope.intervals

                    var spanProvider = SpanProvider(span, 0)

                    var headerType = HeaderTypeLambda(3)

                    var itemContent = ItemContentLambda(labelContent, 1)

                    var headerContent = ComposableLambda(
                        itemContent,
                        true,
                        -291643851
                    )

                    // The header is added with a count of 1, a null key and its own SpanProvider,
                    // so it always comes before that sport's items.
                    intervals.a(1, GridInterval(null, spanProvider, headerType, headerContent))

                    // This flag is set after each header is added, because the header intervals
                    // carry a SpanProvider instead of the default span.
                    scope.hasCustomSpans = true

                    // state.value is read again on each pass. Every element must be an
                    // ItemSelection whose item is a RaceType, or the casts below throw. An empty
                    // list still produces the header, followed by an interval of size 0.
                    var stepItems = state.value as List<*>

                    var filtered = ArrayList<Any?>()
                    for (listItem in stepItems) {
                        if (((listItem as ItemSelection).item as RaceType).isAuto == isAuto) {
                            filtered.add(listItem)
                        }
                    }

                    // Example: with 3 auto and 2 moto selections, the intervals appended are 1
                    // header, 3 items, 1 header and 2 items.
                    var size: Int = filtered.size

                    var itemType = ListLambda(4, filtered)

                    // The row lambda gets the same filtered list that ListLambda gets, so item
                    // types and row content index into one list.
                    var row = ItemRowLambda(filtered, context, state, 1)

                    var rowContent = ComposableLambda(
                        row,
                        true,
                        -1117249557
                    )

                    intervals.a(size, GridInterval(null, GridIntervalContent.defaultSpan, itemType, rowContent))

                    results.add(Unit)

                    index++
                }
                return Unit
            }
            else -> {
                val granted = arg as Boolean

                FirebaseAnalyticsHolder.get().logEvent(
                    if (granted) {
                        "permission_notification_granted"
                    } else {
                        "permission_notification_declined"
                    }, null
                )
                // Only a decline changes anything; a grant leaves state and preferences untouched.
                // The preference is written from state.value right after it is set, so the stored
                // value is false.
                if (!granted) {
                    state.value = false
                    AppPreferences.setNotificationsEnabled(context, state.value as Boolean)
                }
                return Unit
            }
        }
    }
}
