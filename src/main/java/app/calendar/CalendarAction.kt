/*
 * Packs five untyped slots and an integer kind into one no-argument callable, so three unrelated
 * callbacks share a class. Kind 0 builds a CalendarState. Kind 1 sends a BillingEvent and may run
 * a confirmation callback. Every other kind flips a notification switch, saves it and may ask for
 * the notification permission. invoke casts each slot back to the type its branch expects, so the
 * caller's slot order must match that branch exactly, or a ClassCastException follows.
 */
package app.calendar

import app.calendar.ui.o0_2
import analytics.FirebaseAnalyticsHolder
import android.content.Context
import android.os.Build
import app.billing.BillingEvent
import app.billing.BillingOption
import app.billing.BillingViewModel
import app.calendar.model.CalendarConfig
import app.prefs.saveNotificationsEnabled
import app.settings.NotificationSnackbarJob
import com.google.android.gms.internal.play_billing.a_2
import com.drasara.commons.utils.findActivity
import d.k
import app.compose.x7_2
import ji.b0_2
import ji.y_2
import app.race.notify.y0_2
import n4.d_2
import java.time.DayOfWeek
import java.time.YearMonth

/** Several small callbacks share this class; [kind] picks the one that runs. */
internal class CalendarAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int,
) : () -> Any {

    /**
     * Always yields kind 0 and stores visibleMonth in third and firstDayOfWeek in fourth, the
     * reverse of the parameter order; the kind 0 branch reads them back from those same slots.
     */
    constructor(
        startMonth: YearMonth,
        endMonth: YearMonth,
        firstDayOfWeek: DayOfWeek,
        visibleMonth: YearMonth,
        config: CalendarConfig,
    ) : this(startMonth, endMonth, visibleMonth, firstDayOfWeek, config, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any =
        when (kind) {
            0 -> {
                val startMonth = first as YearMonth
                val endMonth = second as YearMonth
                val firstDayOfWeek = fourth as DayOfWeek
                val visibleMonth = third as YearMonth
                val config = fifth as CalendarConfig
                CalendarState(startMonth, endMonth, firstDayOfWeek, visibleMonth, config, null)
            }
            1 -> {
                val billing = first as a_2
                val viewModel = second as BillingViewModel
                val onEvent = third as (BillingEvent) -> Unit
                val option = fourth as BillingOption
                val onConfirmed = fifth as o0_2
                val confirmed = billing.a && viewModel.uiState().enabled.value
                // The event is sent in every case and carries whether billing.a and the enabled
                // state were both true; onConfirmed runs only afterwards and only in that case.
                onEvent(BillingEvent(option, confirmed))
                if (confirmed) {
                    onConfirmed.invoke()
                }
                Unit
            }
            else -> {
                val enabled = first as y0_2<Boolean>
                val context = second as Context
                val scope = third as y_2
                val snackbarHost = fourth as x7_2
                val permissionLauncher = fifth as k<String>
                // The flipped value is saved before any check, so it stands when no activity is
                // found, when d_2.a returns 0, or when d_2.h is false on an SDK below 33.
                enabled.value = !enabled.value
                saveNotificationsEnabled(context, enabled.value)
                val activity = context.findActivity()
                if (activity != null) {
                    if (enabled.value && d_2.a(context, "android.permission.POST_NOTIFICATIONS") != 0) {
                        if (d_2.h(activity)) {
                            // Turn the switch back off and tell the user why.
                            enabled.value = false
                            saveNotificationsEnabled(context, enabled.value)
                            b0_2.z(scope, null, null, NotificationSnackbarJob(context, snackbarHost, null), 3)
                        } else if (Build.VERSION.SDK_INT >= 33) {
                            FirebaseAnalyticsHolder.get().logEvent("permission_notification_asked", null)
                            permissionLauncher.a("android.permission.POST_NOTIFICATIONS")
                        }
                    }
                }
                Unit
            }
        }
}
