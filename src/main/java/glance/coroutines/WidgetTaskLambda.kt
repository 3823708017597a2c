/*
 * A single suspend function object whose `branch` number picks one of many unrelated coroutine
 * bodies. Each body reads its inputs from the two captured values and, in some branches, the call
 * argument. The branches cover constraint tracking, database transactions, snapshot and flow
 * collection, gestures, animations, datastore setup, actor message draining, cursor blinking, and
 * widget session teardown and running. Captures are cast to whatever type the chosen branch
 * expects, so pairing a branch number with the wrong captures fails with a ClassCastException when
 * invoked.
 */
package glance.coroutines

import actors.SimpleActor
import android.content.Context
import android.view.textclassifier.TextClassifier
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameMillis
import androidx.lifecycle.LifecycleOwner
import animation.DefaultSpec
import animation.FrameCallback
import animation.MotionSpec
import app.domain.RaceType
import app.prefs.CallbackCollector
import app.prefs.RaceRepository
import app.prefs.StandingsWidgetLoader
import app.race.database.RaceTypeTransaction
import bridge.ForwardingCallback
import bridge.observeLifecycle
import chart.FadeNode
import chart.ProgressListener
import com.drasara.commons.ui.UiAction
import controllers.ConstraintController
import controllers.ConstraintListener
import datastore.DataStoreImpl
import datastore.InitializerApi
import datastore.StoreData
import datastore.WriteScope
import effects.runTransition
import flows.ChannelBackedFlow
import flows.OperatorFlow
import gestures.GestureTarget
import gestures.animateScrollBy
import gestures.awaitEachGesture
import gestures.detectPresses
import handlers.GestureHandler
import input.PressHandler
import interaction.InteractionEmitter
import interaction.PressEnded
import interaction.PressStarted
import io.sentry.android.core.SentryLogcatAdapter
import java.util.concurrent.CancellationException
import keys.widgetKey
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import migrations.runMigrations
import pointer.PointerScope
import preferences.PreferencesSnapshot
import press.PressState
import scrolling.ScrollPosition
import selection.SelectionState
import sessions.SessionRegistry
import snapshots.SnapshotReader
import snapshots.SnapshotSource
import textfield.CursorBlinkState
import textfield.FocusController
import textfield.FocusWatcher
import textfield.LifecycleBoundState
import trackers.TrackerLog
import transitions.TransitionState
import widgets.GlanceWidget
import widgets.WidgetInfo
import widgets.WidgetRunner
import widgets.WidgetSession
import workcore.Logger
import workcore.performSuspending

/**
 * Suspend block shared by several call sites; the branch selects which body runs.
 */
class WidgetTaskLambda(
    private val branch: Int,
    private val capturedA: Any?,
    private val capturedB: Any?,
) : suspend (Any?) -> Any? {

    /**
     * Leaves capturedA null, which suits the branches that read only capturedB, such as 0, 3, 10,
     * 12, 13 and 15 through 20.
     */
    constructor(branch: Int, captured: Any?) : this(branch, null, captured)

    /**
     * Most branches return Unit; branches 6, 7, 8, 11, 24 and 27 return what their delegated call
     * yields, 20 returns the mutated copy, and 23 only ends by cancellation.
     */
    override suspend fun invoke(arg: Any?): Any? {
        return when (branch) {
            0 -> {
                // If the coroutine is cancelled during this delay, nothing is logged or sent. The
                // trySend result is ignored, so a closed channel does not throw here.
                delay(1000L)
                Logger.get().debug(
                    ConstraintsLog.TAG,
                    "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms",
                )
                (capturedB as ProducerScope<Any?>).trySend(ConstraintsNotMet(7))
                Unit
            }
            1 -> {
                val loader = (capturedA as RaceRepository).database.raceStepLoader()
                // Branches 1 and 2 differ only in which loader supplies the database and in the
                // second RaceTypeTransaction argument, 0 here and 1 below.
                performSuspending(loader.database, false, true, RaceTypeTransaction(capturedB as RaceType, 0))
                Unit
            }
            2 -> {
                val loader = (capturedA as StandingsWidgetLoader).database.standingEntryLoader()
                performSuspending(loader.database, false, true, RaceTypeTransaction(capturedB as RaceType, 1))
                Unit
            }
            3 -> {
                val scope = arg as ProducerScope<Any?>
                val controller = capturedB as ConstraintController
                val listener = ConstraintListener(controller, scope)
                val tracker = controller.tracker
                // The add result decides the rest. A listener already in the set gets neither
                // tracking start nor an initial state push, and only the transition to exactly one
                // listener reads the system state and starts tracking.
                synchronized(tracker.lock) {
                    if (tracker.listeners.add(listener)) {
                        // The first listener starts tracking and reads the initial state.
                        if (tracker.listeners.size == 1) {
                            // The state is read before startTracking, so the new listener is
                            // handed a value immediately through onConstraintChanged below.
                            tracker.currentState = tracker.readSystemState()
                            Logger.get().debug(
                                TrackerLog.TAG,
                                tracker.javaClass.simpleName + ": initial state = " + tracker.currentState,
                            )
                            tracker.startTracking()
                        }
                        listener.onConstraintChanged(tracker.currentState)
                    }
                }
                // Suspends until the producer channel closes or the coroutine is cancelled, then
                // runs the UiAction built from the controller and this listener.
                scope.awaitClose(UiAction(14, capturedB, listener))
                Unit
            }
            4 -> {
                val source = capturedA as SnapshotSource
                val collector = CallbackCollector(ForwardingCallback(4, capturedB), 3)
                // snapshotFlow reruns the reader whenever snapshot state it read changes and
                // passes the new values to the collector.
                snapshotFlow(SnapshotReader(source, 2)).collect(collector)
                Unit
            }
            5 -> {
                awaitEachGesture(capturedA as PointerScope, GestureHandler(capturedB as SelectionState, null, 1))
                Unit
            }
            6 -> (capturedA as suspend (Any?) -> Any?).invoke(capturedB)
            // The Ref is read when invoked, so the block receives whatever element holds at that
            // moment rather than when this object was built.
            7 -> (capturedA as suspend (Any?) -> Any?).invoke((capturedB as Ref.ObjectRef<*>).element)
            8 -> (capturedA as suspend (Any?) -> Any?).invoke(capturedB)
            9 -> {
                runTransition(capturedA as TransitionState, capturedB as GestureTarget)
                Unit
            }
            10 -> {
                runMigrations(capturedB as List<*>, arg as InitializerApi)
                Unit
            }
            11 -> (capturedA as suspend (Any?) -> Any?).invoke((capturedB as StoreData).value)
            12 -> {
                (capturedB as DataStoreImpl).readAndInit(arg as WriteScope)
                Unit
            }
            13 -> {
                val actor = capturedB as SimpleActor
                // Throws IllegalStateException if no messages are counted. Each pass checks that
                // the actor scope is still active, suspends on receive, handles one message, then
                // decrements; a count of 2 gives two messages and exits at 0. Increments made
                // elsewhere during the loop keep it running.
                check(actor.remainingMessages.counter.get() > 0)
                do {
                    actor.scope.coroutineContext.ensureActive()
                    actor.consumeMessage(actor.messageQueue.receive())
                } while (actor.remainingMessages.counter.decrementAndGet() != 0)
                Unit
            }
            14 -> {
                (capturedA as MutableState<Any?>).value = null
                // Scrolls by the negative of the current offset, returning to offset 0. An offset
                // of 240 gives a scroll of -240. capturedA is cleared to null first.
                val position = (capturedB as MutableState<*>).value as ScrollPosition
                animateScrollBy(position, 0 - position.scroller.currentOffset(), DefaultSpec(7, null))
                Unit
            }
            15 -> {
                (capturedB as Flow<Any?>).collect(ForwardingCallback(6, arg))
                Unit
            }
            16 -> {
                detectPresses(capturedA as PointerScope, null, PressHandler(capturedB as PressState, 1))
                Unit
            }
            17 -> {
                (capturedB as ChannelBackedFlow).collectTo(arg as ProducerScope<Any?>)
                Unit
            }
            18 -> {
                (capturedB as OperatorFlow).flowCollect(arg as FlowCollector<Any?>)
                Unit
            }
            19 -> {
                (capturedB as FlowCollector<Any?>).emit(arg)
                Unit
            }
            20 -> {
                // The block mutates a copy, and that copy is returned in place of the original
                // snapshot.
                val copy = (arg as PreferencesSnapshot).toMutableCopy()
                (capturedB as suspend (PreferencesSnapshot) -> Any?).invoke(copy)
                copy
            }
            21 -> {
                val node = capturedA as FadeNode
                // Snapping to 0 first makes every run restart the fade from the beginning instead
                // of continuing from the current progress.
                node.progress.snapTo(0.0f)
                node.progress.animateTo(1.0f, capturedB as MotionSpec, block = ProgressListener(node, 2))
                Unit
            }
            22 -> {
                // Waits for one frame before asking for the focus flow. If the flow is null,
                // nothing is collected and the branch returns at once.
                withFrameMillis(FrameCallback(20))
                val focusFlow = (capturedA as FocusController).focusFlow()
                if (focusFlow != null) {
                    focusFlow.collect(ForwardingCallback(8, capturedB as FocusWatcher))
                }
                Unit
            }
            23 -> {
                // The earlier job is cancelled and joined first, so anything it does while exiting
                // finishes before alpha is set to 1 here.
                val cursor = capturedB as CursorBlinkState
                (capturedA as Job?)?.cancelAndJoin()
                try {
                    cursor.cursorAlpha.set(1.0f)
                    // With animate off, the cursor stays fully visible until cancellation.
                    if (!cursor.animate) {
                        awaitCancellation()
                    }
                    // Blink: hide and show the cursor every 500 ms until cancelled.
                    while (true) {
                        delay(500L)
                        cursor.cursorAlpha.set(0.0f)
                        delay(500L)
                        cursor.cursorAlpha.set(1.0f)
                    }
                } finally {
                    // The cursor is hidden on every exit, and cancellation is the only way out of
                    // this branch.
                    cursor.cursorAlpha.set(0.0f)
                }
            }
            24 -> observeLifecycle(capturedA as LifecycleBoundState, capturedB as LifecycleOwner)
            25 -> {
                (capturedA as InteractionEmitter).emit(capturedB as PressStarted)
                Unit
            }
            26 -> {
                (capturedA as InteractionEmitter).emit(capturedB as PressEnded)
                Unit
            }
            27 -> {
                // A null classifier skips the block and returns null.
                val classifier = capturedA as TextClassifier?
                if (classifier != null) {
                    (capturedB as suspend (TextClassifier) -> Any?).invoke(classifier)
                } else {
                    null
                }
            }
            28 -> {
                val registry = arg as SessionRegistry
                val key = widgetKey((capturedB as WidgetInfo).appWidgetId)
                // The session is removed before teardown. If no session is stored under the key,
                // nothing is closed and the branch still returns Unit.
                val session = registry.sessions.remove(key) as WidgetSession?
                if (session != null) {
                    session.events.close(null)
                    session.active.set(false)
                    session.completion.cancel(null)
                }
                Unit
            }
            else -> {
                // This body runs for any branch number not listed above, including negative values
                // and values above 28.
                val context = capturedA as Context
                val widget = capturedB as GlanceWidget
                try {
                    WidgetRunner(context).run(widget, widget.sizeMode())
                } catch (e: CancellationException) {
                    // Cancellation is expected here and is not reported.
                } catch (e: Throwable) {
                    // Any other throwable is logged and not rethrown, so a failing widget run
                    // still returns Unit to the caller.
                    SentryLogcatAdapter.e("GlanceAppWidget", "Error in Glance App Widget", e)
                }
                Unit
            }
        }
    }
}
