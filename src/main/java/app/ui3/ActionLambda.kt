/*
 * Packs four untyped captured values and an integer selector into one zero-argument function
 * object. invoke casts the values back to the types its chosen branch expects and runs that
 * branch. The branches pop navigation to "drawer" and refresh widget data, copy values into sheet
 * or layout objects, dismiss or partly collapse a sheet, launch a widget action, move work to a
 * foreground service, toggle a flag, or retarget a float animation. The secondary constructors
 * reorder their arguments into the four slots. A slot order that does not match caseIndex fails
 * with ClassCastException.
 */
package app.ui3

import app.calendar.ui.ActionTaskBlock
import app.calendar.ui.k1_2
import app.calendar.ui.z2_2
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.impl.foreground.SystemForegroundService
import com.drasara.commons.utils.PlayStoreReview
import com.drasara.commons.utils.PlayStoreReviewConfig
import com.drasara.commons.utils.findActivity
import app.ui2.WidgetAction
import app.compose.k7_2
import app.compose.l7_2
import app.compose.n1_2
import app.compose.z3_2
import app.prefs.RaceDataSync
import app.prefs.RaceRepository
import app.prefs.StandingsWidgetLoader
import java.time.LocalDateTime
import java.util.UUID
import app.race.notify.y0_2
import app.widget2.WidgetContent
import animation.a1
import animation.h1_2
import analytics.FirebaseAnalyticsHolder

/**
 * Runs one of several actions on the captured values, selected by [caseIndex].
 */
class ActionLambda(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val quaternary: Any?,
    val caseIndex: Int,
) : () -> Any? {

    /**
     * Returns Unit for most branches. Branch 4 returns the result of ji.b0_2.z, and branch 5
     * returns null.
     */
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val navController: t6.m_2 = primary as t6.y_2
                val sync = secondary as RaceDataSync
                val context = tertiary as Context
                val scope = quaternary as ji.y_2
                val controllerImpl = navController.b
                val backQueue = controllerImpl.f
                // Pops the back stack down to the "drawer" route, keeping that entry.
                val popped: Boolean
                // With an empty back queue nothing is popped, and popped stays false.
                if (!backQueue.isEmpty()) {
                    val poppedNavigators = ArrayList<Any?>()
                    // Walks backward from the position given by backQueue.a(), so the newest
                    // entries are tested first.
                    val iterator = backQueue.listIterator(backQueue.a())
                    var found: Any? = null
                    do {
                        // If the front is reached without a match, found becomes null, which leads
                        // to the log message instead of a pop.
                        if (!iterator.hasPrevious()) {
                            found = null
                            break
                        }
                        found = iterator.previous()
                        val entry = found as t6.i_2
                        val destination = entry.u
                        val arguments = entry.A.a()
                        val destinationImpl = destination.u
                        // An entry matches if its route string is exactly "drawer". Otherwise
                        // e("drawer") must resolve to this same destination, and every argument in
                        // that match must be present in the entry with an equal typed value.
                        val matches = run match@{
                            if ((destinationImpl.e as String?) == "drawer") {
                                return@match true
                            }
                            val deepLinkMatch = destinationImpl.e("drawer")
                            if (!(destinationImpl.b as t6.u_2).equals(deepLinkMatch?.t)) {
                                return@match false
                            }
                            val matchingArgs = deepLinkMatch!!.u
                            if (arguments == null || matchingArgs == null) {
                                return@match false
                            }
                            for (key in matchingArgs.keySet()) {
                                if (!arguments.containsKey(key)) {
                                    return@match false
                                }
                                val type: t6.g0_2? =
                                    if (deepLinkMatch.t.b().get(key) as t6.g_2? != null) t6.c0_2.a else null
                                val expected = type?.c(key, matchingArgs)
                                val actual = type?.c(key, arguments)
                                if (type != null && expected != actual) {
                                    return@match false
                                }
                            }
                            true
                        }
                        // Only non-matching entries are collected for popping, which is why the
                        // matching entry survives.
                        if (!matches) {
                            poppedNavigators.add(controllerImpl.s.b(entry.u.t_3))
                        }
                    } while (!matches)
                    val lastEntry = found as t6.i_2?
                    val target = lastEntry?.u
                    if (target == null) {
                        val message = StringBuilder("Ignoring popBackStack to route ").append("drawer")
                            .append(" as it was not found on the current back stack").toString()
                        Log.i("NavController", message)
                        popped = false
                    } else {
                        popped = controllerImpl.c(poppedNavigators, target, false, false)
                    }
                } else {
                    popped = false
                }
                // controllerImpl.b() runs only after a successful pop. The widget timestamp, the
                // repository refresh, the sync launch and the review flow below run either way.
                if (popped) {
                    controllerImpl.b()
                }
                (StandingsWidgetLoader.holder.getInstance(context) as StandingsWidgetLoader).timestamp.set(LocalDateTime.now())
                (RaceRepository.holder.getInstance(context) as RaceRepository).refreshNow()
                ji.m0_2.a
                ji.b0_2.z(scope, qi.d_2.v, null, SyncTaskBlock(sync, context, null, 0), 2)
                // The review flow gets the context and the activity found from it.
                PlayStoreReview.showGooglePlayStoreReviewFlow(
                    context,
                    context.findActivity(),
                    PlayStoreReviewConfig(analyticsManager = FirebaseAnalyticsHolder.get())
                )
                return Unit
            }
            1 -> {
                val sheetState = primary as k7_2
                val first = secondary as a1
                val second = tertiary as a1
                val third = quaternary as a1
                // The three captured values go in slot order into fields e, f and c.
                sheetState.e = first
                sheetState.f = second
                sheetState.c = third
                return Unit
            }
            2 -> {
                val sheetState = primary as k7_2
                val scope = quaternary as ji.y_2
                val animatable = secondary as w.b_2
                val onDismiss = tertiary as Function0<*>
                // If the sheet is Expanded and has a PartiallyExpanded anchor, two coroutines are
                // launched and the method returns, so onDismiss is not attached. Any other state,
                // or an Expanded sheet without that anchor, falls through to the hiding launch
                // below.
                if ((sheetState.d.c.value as l7_2) == l7_2.Expanded) {
                    val anchors = sheetState.d.e()
                    val partiallyExpanded = l7_2.PartiallyExpanded
                    if (anchors.a.containsKey(partiallyExpanded)) {
                        ji.b0_2.z(scope, null, null, z2_2(animatable, null, 9), 3)
                        ji.b0_2.z(scope, null, null, z3_2(sheetState, null, 0), 3)
                        return Unit
                    }
                }
                // onDismiss is wrapped in k1_2 and chained onto the launch result through m0.
                ji.b0_2.z(scope, null, null, z3_2(sheetState, null, 1), 3)
                    .m0(k1_2(3, onDismiss))
                return Unit
            }
            3 -> {
                val sheetLayout = primary as n1_2
                val density = secondary as y3.c_2
                val first = tertiary as a1
                val second = quaternary as a1
                // Density is written into a state holder, while first and second become plain
                // fields. The constructor's fifth argument never reaches this branch.
                sheetLayout.c.value = density
                sheetLayout.d = first
                sheetLayout.e = second
                return Unit
            }
            4 -> {
                val scope = quaternary as ji.y_2
                val ref = primary as kotlin.jvm.internal.w_2
                val action = secondary as WidgetAction
                val callback = tertiary as Function1<*, *>
                // Unlike the other branches, this one hands the launch result back to the caller.
                return ji.b0_2.z(scope, null, null, ActionTaskBlock(ref, action, callback, null, 22), 3)
            }
            5 -> {
                val wrapper = primary as m8.o_2
                val id = secondary as UUID
                val foregroundInfo = quaternary as d8.n_2
                val context = tertiary as Context
                val workSpecId = id.toString()
                val workSpec = wrapper.c.e(workSpecId)
                // Fails when no spec exists for the id or when workSpec.b.a() is true.
                if (workSpec == null || workSpec.b.a()) {
                    throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                }
                val processor = wrapper.b as e8.e_2
                // Under the processor lock, the worker wrapper is moved from map g to map f. The
                // wake lock is created and acquired only if none is held yet. If g has no entry
                // for the id, the block does nothing, but the notify intent below is still sent.
                synchronized(processor.k) {
                    d8.x_2.e().f(e8.e_2.l, "Moving WorkSpec (" + workSpecId + ") to the foreground")
                    val workerWrapper = processor.g.remove(workSpecId) as e8.h0_2?
                    if (workerWrapper != null) {
                        if (processor.a == null) {
                            val wakeLock = m8.l.a(processor.b)
                            processor.a = wakeLock
                            wakeLock.acquire()
                        }
                        processor.f.put(workSpecId, workerWrapper)
                        val intent = k8.b_2.b(processor.b, h7.u_2.v(workerWrapper.a_3), foregroundInfo)
                        processor.b.startForegroundService(intent)
                    }
                }
                val generationalId = h7.u_2.v(workSpec)
                k8.b_2.C
                // The ACTION_NOTIFY intent carries the notification id, the service type, the
                // notification, and the spec id and generation from generationalId.
                val intent = Intent(context, SystemForegroundService::class.java)
                intent.setAction("ACTION_NOTIFY")
                intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.a)
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.b)
                intent.putExtra("KEY_NOTIFICATION", foregroundInfo.c)
                intent.putExtra("KEY_WORKSPEC_ID", generationalId.a)
                intent.putExtra("KEY_GENERATION", generationalId.b)
                context.startService(intent)
                return null
            }
            6 -> {
                val toggled = primary as y0_2
                val permission = secondary as k9.b_2
                val first = tertiary as y0_2
                val second = quaternary as y0_2
                // The Boolean is flipped before the update, so WidgetContent.update sees the new
                // value.
                toggled.value = !(toggled.value as Boolean)
                WidgetContent.update(permission, first, second, toggled)
                return Unit
            }
            else -> {
                val target = primary as Float
                val animation = secondary as w.c0_2
                val end = tertiary as Float
                val spec = quaternary as w.b0_2
                // This branch handles caseIndex 7 and any value without its own branch. Boxed
                // Float.equals is used, so NaN equals a stored NaN, and 0.0f differs from -0.0f.
                // If the stored t and u already equal target and end, the animation is left
                // untouched.
                if (!target.equals(animation.t) || !end.equals(animation.u)) {
                    animation.t = target
                    animation.u = end
                    animation.w_3 = h1_2(spec, w.c_2.j, target, end, null)
                    animation.A.b.value = true
                    animation.x = false
                    animation.y = true
                }
                return Unit
            }
        }
    }

    /**
     * Slots: animatable goes to secondary, onDismiss to tertiary and scope to quaternary, matching
     * the casts in branch 2.
     */
    constructor(sheetState: k7_2, scope: ji.y_2, animatable: w.b_2, onDismiss: Function0<*>) :
        this(sheetState, animatable, onDismiss, scope, 2)

    /**
     * The fifth parameter is discarded.
     */
    constructor(sheetLayout: n1_2, density: y3.c_2, first: a1, second: a1, unused: a1) :
        this(sheetLayout, density, first, second, 3)

    /**
     * ref, action and callback fill the first three slots, and scope fills quaternary, as branch 4
     * expects.
     */
    constructor(scope: ji.y_2, ref: kotlin.jvm.internal.w_2, action: WidgetAction, callback: Function1<*, *>) :
        this(ref, action, callback, scope, 4)

    /**
     * context goes to tertiary and foregroundInfo to quaternary, matching branch 5.
     */
    constructor(wrapper: m8.o_2, id: UUID, foregroundInfo: d8.n_2, context: Context) :
        this(wrapper, id, context, foregroundInfo, 5)
}
