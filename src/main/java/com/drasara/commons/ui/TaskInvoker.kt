/*
 * Runs one deferred action chosen by caseIndex, first casting receiver and argument to the types
 * that case expects, so a value of the wrong type fails with ClassCastException on invoke. The
 * cases are unrelated: UI state updates, coroutine launches, navigation, work cancellation,
 * network-constraint teardown, text annotation, link opening and HTTP/2 handling. The result
 * varies by case: Unit, a Boolean or a newly built object. Case 17 runs applySettings, which
 * schedules a further instance with case 18 so that the connection listener hears of the merged
 * settings later, on the settings queue.
 */
package com.drasara.commons.ui

import activity.CallbackSlot
import activity.EventCallbackSlot
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import androidx.work.impl.WorkDatabase
import collection.HashedSet
import composables.AtomicCount
import concurrency.TaskQueues
import constraints.NetworkConstraints
import constraints.SharedNetworkCallback
import controllers.ConstraintController
import controllers.ConstraintListener
import coroutines.CoroutineLaunchers
import coroutines.CoroutineScopeRef
import entries.Entry
import functions.Callback1
import functions.Callback2
import net.lorralin.ErrorCode
import net.lorralin.Http2Connection
import net.lorralin.Http2Settings
import net.lorralin.Http2Stream
import java.io.IOException
import java.util.UUID
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import lambdas.ConstraintCallback
import lambdas.LaunchLambda
import lambdas.PredicateLambda
import lambdas.RunnableLambda
import lazygrid.GridItemContent
import lazygrid.GridItemProvider
import lazygrid.GridScrollTarget
import lazygrid.GridState
import lazylayout.ObservableValue
import lazylayout.SavedStateHolder
import lazylist.ListItemContent
import lazylist.ListItemProvider
import lazylist.ListState
import logging.WorkLogger
import logs.LogPlatform
import material.SheetLaunchLambda
import material.SheetPosition
import material.SheetState
import material.SnackbarRecord
import material.SnackbarStack
import material.SwipeProgress
import material.TooltipController
import model.ModelEvent
import navhost.RouteController
import navigation.Destination
import navigation.NavigateLambda
import navigation.NavigationAction
import navigation.NavigationKt
import popup.DismissibleLayout
import ranges.IndexRange
import refcount.RefCounter
import runtime.ChangeRecorder
import runtime.DerivedValue
import runtime.FloatValue
import runtime.MutableValue
import runtime.ScopeCallback
import saveable.SaveableHolder
import saveable.SaveableRegistry
import sheets.SheetController
import stdlib.EmptyMapValue
import stdlib.ListUtils
import stdlib.RangeUtils
import text.AnnotationRange
import text.LinkAnnotationBase
import text.StyledText
import text.TextRanges
import text.UrlLink
import textinput.TextValue
import textlinks.LinkScope
import textlinks.TextAnnotatorScope
import tooltip.TooltipLaunchLambda
import transport.SettingsReader
import uri.UriOpener
import workfunctions.DatabaseFunction
import workops.CancelWorkLambda
import workruntime.SchedulerHelper
import workruntime.WorkManagerRuntime

/** Deferred action whose behaviour is selected by [caseIndex] and applied to [receiver] and [argument]. */
class TaskInvoker(
    val caseIndex: Int,
    val receiver: Any?,
    val argument: Any?
) : Function0<Any?> {

    /**
     * Builds a case 28 instance that opens the link in range; scope is not stored.
     */
    constructor(scope: LinkScope?, range: AnnotationRange, uriOpener: UriOpener) : this(28, range, uriOpener)

    /** Merges the received settings into the connection's peer settings and widens waiting streams' windows. */
    private fun applySettings(): Any {
        val reader = receiver as SettingsReader
        val settings = argument as Http2Settings
        val newPeerSettings = Ref.ObjectRef<Http2Settings>()
        val connection = reader.connection as Http2Connection
        val delta: Long
        val streamsToNotify: Array<Http2Stream>?
        synchronized(connection.writer) {
            synchronized(connection) {
                val previousPeerSettings = connection.peerSettings
                // merged starts from the previous peer settings and then takes the received ones,
                // in that order.
                val merged = Http2Settings()
                merged.merge(previousPeerSettings)
                merged.merge(settings)
                newPeerSettings.element = merged
                // delta is the change in initial window size; for example, 65535 before and 131070
                // after gives 65535, while a smaller new window gives a negative delta.
                delta = merged.initialWindowSize().toLong() - previousPeerSettings.initialWindowSize()
                // Streams are copied into an array under the connection lock so they can be
                // updated after it is released; no copy is made when the window is unchanged or
                // there are no streams.
                streamsToNotify = if (delta != 0L && !connection.streams.isEmpty()) {
                    connection.streams.values.toTypedArray()
                } else {
                    null
                }
                connection.peerSettings = newPeerSettings.element
                // The listener is told later through a case 18 instance, which reads the merged
                // settings from the shared reference.
                TaskQueues.schedule(
                    connection.settingsQueue,
                    connection.connectionName + " onSettings",
                    TaskInvoker(18, connection, newPeerSettings)
                )
            }
            try {
                connection.writer.applyAndAckSettings(newPeerSettings.element)
            } catch (e: IOException) {
                // A failure while writing the acknowledgement closes the whole connection with
                // PROTOCOL_ERROR.
                connection.close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e)
            }
        }
        if (streamsToNotify != null) {
            for (stream in streamsToNotify) {
                // Each stream's write limit moves by delta under that stream's own lock, and
                // waiting threads are woken only when delta is positive.
                synchronized(stream) {
                    stream.writeBytesMaximum += delta
                    if (delta > 0L) {
                        (stream as java.lang.Object).notifyAll()
                    }
                }
            }
        }
        return Unit
    }

    override fun invoke(): Any? {
        return when (caseIndex) {
            // Cases 0 and 1 pass both values to the named helpers and return their result.
            0 -> {
                AppDrawerKt.openConfig(receiver as Context, argument as AppDrawerConfig)
            }

            1 -> {
                ChangelogKt.dismissAndNotify(receiver as MutableValue, argument as Function0<Unit>)
            }

            // Cases 2 and 3 store the argument in the slot; a null argument clears it.
            2 -> {
                (receiver as CallbackSlot).onChanged = argument as Function0<Unit>?
                Unit
            }

            3 -> {
                (receiver as EventCallbackSlot).onEvent = argument as Callback2?
                Unit
            }

            4 -> {
                val u = receiver as Destination
                val v = argument as RouteController
                // The NavigateLambda is told whether the destination's route is exactly "list".
                val isList: Boolean = u.route == "list"
                NavigationKt.navigateTo(v, NavigateLambda(v, u, isList))
                Unit
            }

            // Cases 5 and 15 pass the argument to a one-argument callback and discard its result.
            5 -> {
                (receiver as Callback1).invoke(argument as ModelEvent)
                Unit
            }

            6 -> {
                val u = receiver as SheetState
                val v = argument as CoroutineScopeRef
                // The sheet coroutine is launched only if the anchored state accepts
                // PartiallyExpanded, and the case returns true either way.
                if (u.anchoredState.confirmValueChange.invoke(SheetPosition.PartiallyExpanded) as Boolean) {
                    CoroutineLaunchers.launch(v, null, null, SheetLaunchLambda(u, null, 7), 3)
                }
                true
            }

            7 -> {
                val u = receiver as SwipeProgress
                val anchor = (argument as FloatValue).floatValue()
                // Progress is how far the offset has moved from anchor toward zero, clamped to
                // 0..1; with anchor 200, offset 50 gives (50 - 200) / -200 = 0.75, offset 200
                // gives 0 and offset 0 gives 1.
                RangeUtils.clamp((u.offset.currentOffset() - anchor) / (0.0f - anchor), 0.0f, 1.0f)
            }

            8 -> {
                val u = receiver as SnackbarRecord
                val v = argument as SnackbarStack
                // The record currently shown is left alone; any other record is removed from the
                // stack's list, and the scope, when present, is invalidated.
                if (u != v.current) {
                    val b1 = v.records
                    ListUtils.removeMatching(PredicateLambda(15, u), b1)
                    val scope = v.scope
                    if (scope != null) {
                        scope.invalidate()
                    }
                }
                Unit
            }

            9 -> {
                val u = receiver as DerivedValue
                val v = argument as ListState
                val value = u.value as ListItemContent
                // The provider gets the list state, the current derived content and the intervals
                // that u_2 returns for the nearest scroll range and that content.
                val intervals = com.google.android.gms.internal.play_billing.u_2(
                    v.scrollPosition.nearestRange.value as IndexRange,
                    value
                )
                ListItemProvider(v, value, intervals)
            }

            10 -> {
                val u = receiver as CoroutineScopeRef
                val v = argument as TooltipController
                CoroutineLaunchers.launch(u, null, null, TooltipLaunchLambda(v, null, 0), 3)
                true
            }

            11 -> {
                val u = receiver as ConstraintCallback
                val v = argument as ConnectivityManager
                // Removal and teardown happen under the shared lock. Only a removal that leaves no
                // callbacks unregisters the shared network callback and resets its in-flight,
                // pending and tracking state.
                synchronized(SharedNetworkCallback.lock) {
                    val callbacks = SharedNetworkCallback.constraintControllersByTracker
                    callbacks.remove(u)
                    if (callbacks.isEmpty()) {
                        WorkLogger.get().debug(NetworkConstraints.TAG, "NetworkRequestConstraintController unregister shared callback")
                        v.unregisterNetworkCallback(SharedNetworkCallback.networkCallback)
                        SharedNetworkCallback.isInitialBatchCallbackInFlight = false
                        SharedNetworkCallback.pendingCallbackRunnable = null
                        SharedNetworkCallback.trackingEnabled = false
                    }
                }
                Unit
            }

            12 -> {
                val u = receiver as SheetController
                val v = argument as NavigationAction
                // The action runs only while the sheet is visible, and the result reports whether
                // it ran.
                if (u.currentState().isVisible.value as Boolean) {
                    v.invoke()
                    true
                } else {
                    false
                }
            }

            13 -> {
                val u = receiver as SaveableRegistry
                val v = argument as SaveableHolder
                // The holder is given EmptyMapValue as its initial values, together with the
                // registry and the saveable holder.
                SavedStateHolder(u, EmptyMapValue.INSTANCE, v)
            }

            14 -> {
                val u = receiver as ConstraintController
                val v = argument as ConstraintListener
                val a = u.tracker
                synchronized(a.lock) {
                    // Tracking stops only when this listener was present and its removal empties
                    // the set; removing an absent listener changes nothing.
                    if (a.listeners.remove(v) && a.listeners.isEmpty()) {
                        a.stopTracking()
                    }
                }
                Unit
            }

            15 -> {
                (receiver as Callback1).invoke(argument as Entry)
                Unit
            }

            16 -> {
                val u = receiver as Http2Connection
                val v = argument as Http2Stream
                // An IOException from the listener is logged with the connection name, and the
                // stream is then closed with PROTOCOL_ERROR; an IOException from that close is
                // ignored.
                try {
                    u.listener.onStream(v)
                } catch (e: IOException) {
                    LogPlatform.INSTANCE.log("Http2Connection.Listener failure for " + u.connectionName, 4, e)
                    try {
                        v.close(ErrorCode.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
                Unit
            }

            17 -> {
                applySettings()
            }

            18 -> {
                val u = receiver as Http2Connection
                val v = argument as Ref.ObjectRef<*>
                // Reads the settings that applySettings merged, from the reference passed when
                // this task was scheduled.
                u.listener.onSettings(u, v.element as Http2Settings)
                Unit
            }

            19 -> {
                val u = receiver as DerivedValue
                val v = argument as GridState
                val value = u.value as GridItemContent
                // Works like case 9 but for grids, except that the nearest range is read through
                // ObservableValue.
                val intervals = com.google.android.gms.internal.play_billing.u_2(
                    (v.scrollPosition.nearestRange as ObservableValue).value as IndexRange,
                    value
                )
                GridItemProvider(v, value, intervals)
            }

            20 -> {
                val u = receiver as DismissibleLayout
                (argument as MutableValue).value = false
                DismissibleLayout.dismiss(u)
                Unit
            }

            21 -> {
                val u = receiver as RefCounter
                val v = argument as ScopeCallback
                // The callback runs only when the count is exactly zero at the moment of the
                // check.
                if ((u.count as AtomicCount).get() == 0) {
                    v.invoke()
                }
                Unit
            }

            22 -> {
                val u = receiver as HashedSet
                val v = argument as ChangeRecorder
                val elements = u.elements
                val metadata = u.metadata
                // lastIndex is the last group scanned, one before the final metadata word; with 4
                // words, groups 0 to 2 are visited.
                val lastIndex = metadata.size - 2
                // Walks the metadata groups and records every element whose slot is occupied.
                if (lastIndex >= 0) {
                    var group = 0
                    while (true) {
                        var slots = metadata[group]
                        // When this mask test fails, the whole group of eight slots is passed over
                        // without looking at its single bytes.
                        if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // The shifted expression is 0 for groups before lastIndex and 1 for
                            // lastIndex itself, so earlier groups check 8 slots and the last group
                            // checks 7; for example, group 0 with lastIndex 2 gives -2, inverted
                            // to 1, shifted to 0, so 8 slots.
                            val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                // A low byte below 128 means the element at index group * 8 + slot
                                // is recorded; each shift by 8 brings the next slot's byte into
                                // the low position.
                                if ((0xffL and slots) < 128L) {
                                    v.recordChange(elements[(group shl 3) + slot])
                                }
                                slots = slots shr 8
                            }
                            // Scanning fewer than eight slots happens only in the last group, so
                            // the loop ends there.
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == lastIndex) {
                            break
                        }
                        group++
                    }
                }
                Unit
            }

            23 -> {
                val u = receiver as CoroutineScopeRef
                val v = argument as GridScrollTarget
                CoroutineLaunchers.launch(u, null, null, LaunchLambda(v, null, 18), 3)
                Unit
            }

            24 -> {
                val u = receiver as WorkManagerRuntime
                val v = argument as UUID
                val database = u.workDatabase
                val cancelWork = CancelWorkLambda(1, u, v)
                // Cancellation runs inside one database transaction, and the schedulers are
                // rescheduled only after it, against the same database.
                database.runInTransaction(RunnableLambda(15, cancelWork))
                SchedulerHelper.schedule(u.configuration, u.workDatabase, u.schedulers)
                Unit
            }

            // Returns whatever the function returns for the database.
            25 -> {
                (receiver as DatabaseFunction).invoke(argument as WorkDatabase)
            }

            26 -> {
                val u = receiver as TextValue
                val v = argument as MutableValue
                // Only selection and composition are compared; the state is replaced when either
                // one differs from the current value.
                if (!TextRanges.rangesEqual(u.selection, (v.value as TextValue).selection)
                    || u.composition != (v.value as TextValue).composition
                ) {
                    v.value = u
                }
                Unit
            }

            27 -> {
                val u = receiver as LinkScope?
                var v = argument as StyledText?
                if (u != null) {
                    val annotators = u.annotators
                    val updated: StyledText?
                    if (annotators.isEmpty()) {
                        updated = u.text
                    } else {
                        val annotatorScope = TextAnnotatorScope(u.text)
                        val size = annotators.size
                        // Annotators run in list order on one shared scope seeded with the current
                        // text, and the scope's final text becomes the stored text.
                        for (i in 0 until size) {
                            (annotators.get(i) as Callback1).invoke(annotatorScope)
                        }
                        updated = annotatorScope.styledText
                    }
                    u.text = updated
                    // A null result leaves the argument as the return value, even though the
                    // scope's text has been set to null.
                    if (updated != null) {
                        v = updated
                    }
                }
                v
            }

            28 -> {
                val u = receiver as AnnotationRange
                val v = argument as UriOpener
                val a = u.item as LinkAnnotationBase
                // Only UrlLink annotations open anything. A missing activity for the VIEW intent
                // is turned into an IllegalArgumentException that the outer catch discards, so the
                // case still ends with Unit.
                if (a is UrlLink) {
                    try {
                        val url = a.url
                        try {
                            v.context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                        } catch (e: ActivityNotFoundException) {
                            throw IllegalArgumentException("Can't open $url.", e)
                        }
                    } catch (ignored: IllegalArgumentException) {
                    }
                }
                Unit
            }

            else -> {
                val u = receiver as Function0<*>?
                val v = argument as SheetController
                // The sheet is hidden only when the function is non-null and returns true.
                if (u != null && u.invoke() as Boolean) {
                    v.hide()
                }
                Unit
            }
        }
    }
}
