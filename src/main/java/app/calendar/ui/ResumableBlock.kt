@file:Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.calendar.ui

import android.content.Context
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import animation.AnimatedState
import animation.AnimationNode
import animation.AnimationSpecs
import animation.Animator
import animation.FrameCallback
import app.compose.IndicatorHolder
import app.compose.InteractiveNode
import app.compose.ResetHolder
import app.compose.SuspendAction
import blocks.ScopedTask
import callbacks.ContextCallback
import collection.MutableItemList
import collectors.CapturingCollector
import com.drasara.commons.ui.premium.PremiumState
import com.drasara.commons.ui.premium.initPurchases
import com.drasara.nextgp_f1motogp.Application
import com.drasara.nextgp_f1motogp.MainActivity
import detect.GestureDetection
import flows.StreamFlow
import gestures.AnimationHandleImpl
import gestures.DragNode
import gestures.FrameDrivenNode
import gestures.GestureNode
import gestures.ScrollPriority
import indication.PressIndicatorNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.isActive
import lazygrid.GridScrollState
import lazylist.ScrollController
import model.StoredList
import pager.PagerAnimations
import pager.PagerController
import pointer.PointerInputNode
import runtime.FrameCallbackAdapter
import runtime.FrameClocks
import setup.AppInitializer
import storage.StoredListReader
import sync.SyncTrigger
import tasks.BackgroundJob
import ui.GestureHandler
import ui.SwipeState
import updates.UpdateObserver
import work.DragCollector
import work.WorkCoordinator
import work.WorkSynchronizer

/**
 * One suspend block type shared by many coroutine bodies; [caseId] selects the body to run.
 * For case 12, [label] carries the target item index instead of a resume point.
 */
class ResumableBlock private constructor(
    arity: Int,
    private val caseId: Int,
    private var captured: Any?,
    private var label: Int,
    completion: Continuation<Any?>?
) : SuspendLambda(arity, completion), (Any?, Any?) -> Any? {

    /**
     * Used for case 0. The captured value is filled in by create from the start argument.
     */
    constructor(arity: Int, completion: Continuation<Any?>?) : this(arity, 0, null, 0, completion)

    /**
     * Case 12 stores the target index in label instead of a resume point.
     */
    constructor(state: GridScrollState, index: Int, completion: Continuation<Any?>?) : this(2, 12, state, index, completion)

    /**
     * General form for a case body. Label starts at 0.
     */
    constructor(captured: Any?, completion: Continuation<Any?>?, caseId: Int) : this(2, caseId, captured, 0, completion)

    /**
     * Case 28 wraps a block that must also be a SuspendLambda.
     */
    constructor(block: (Any?) -> Any?, completion: Continuation<Any?>?) : this(2, 28, block as SuspendLambda, 0, completion)

    /**
     * Builds a fresh instance for each start, so label and captured begin from a clean state. Case
     * 0 takes the start argument as its captured value; every other case copies captured from this
     * instance.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (caseId) {
            0 -> ResumableBlock(2, continuation).apply {
                captured = value
            }
            // Case 12 must pass label through because it holds the target index, not a resume
            // point. Without it the copy would start at index 0.
            12 -> ResumableBlock(captured as GridScrollState, label, continuation)
            28 -> ResumableBlock((captured as SuspendLambda) as (Any?) -> Any?, continuation)
            else -> ResumableBlock(captured, continuation, caseId)
        }
    }

    /**
     * Creates a fresh block and runs it at once with a Unit result. Case 12 always reports Unit
     * because its body never suspends. Case 27 always reports COROUTINE_SUSPENDED, which matches
     * its body, since that body ends only by suspending or throwing.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val block = create(o, o1 as Continuation<*>) as ResumableBlock
        return when (caseId) {
            12 -> {
                block.invokeSuspend(Result.success(Unit))
                Unit
            }
            27 -> {
                block.invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }
            else -> block.invokeSuspend(Result.success(Unit))
        }
    }

    // Runs a suspending call with this block as its continuation; returns its result or COROUTINE_SUSPENDED.
    private fun callSuspend(block: suspend () -> Any?): Any? =
        block.startCoroutineUninterceptedOrReturn(this)

    /**
     * Label 0 means the first entry, and label n means a resume after the nth suspension point.
     * Any other label throws. getOrThrow rethrows a failure delivered on resume before any further
     * step runs.
     */
    public override fun invokeSuspend(o: Result<Any?>): Any? {
        when (caseId) {
            0 -> {
                val coroutineScope: CoroutineScope
                // On resume, captured already holds the scope, because it is stored before each
                // suspension.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    coroutineScope = captured as CoroutineScope
                    o.getOrThrow()
                } else {
                    o.getOrThrow()
                    coroutineScope = captured as CoroutineScope
                }
                // The loop stops once the scope is no longer active. Each pass waits for exactly
                // one frame.
                while (coroutineScope.coroutineContext.isActive) {
                    val onFrame = FrameCallback(20)
                    // Stored before suspending so that a resume with label 1 can restore the scope
                    // from captured.
                    captured = coroutineScope
                    label = 1
                    // The frame clock is taken from this continuation's context on every pass.
                    val frameClock = FrameClocks.frameClockOf(context)
                    if (callSuspend { frameClock.awaitFrame(onFrame) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            1 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    return o.getOrThrow()
                }
                o.getOrThrow()
                // The channel is read from the host once, before suspending.
                val channel = (captured as ChannelHost).channel
                label = 1
                // The result of coroutineScope is returned as is, including COROUTINE_SUSPENDED,
                // and on resume the delivered value becomes this block's result.
                return callSuspend {
                    coroutineScope(ChannelBlock(channel, null, 2) as suspend CoroutineScope.() -> Any?)
                }
            }
            2 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    return o.getOrThrow()
                }
                o.getOrThrow()
                // The task is read once, and its result becomes this block's result.
                val task = (captured as SyncTrigger).task
                label = 1
                return callSuspend { task.run() }
            }
            // Two suspension points: label 1 follows purchase setup, and label 2 follows premium
            // collection. A resume at label 1 falls through to start collection.
            3 -> {
                val app = captured as Application
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        o.getOrThrow()
                        return Unit
                    }
                    o.getOrThrow()
                } else {
                    o.getOrThrow()
                    label = 1
                    // Collection of the premium flow starts only after this setup call has
                    // completed.
                    if (callSuspend { initPurchases(app, "goog_PURCHASES_API_KEY") } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val premiumFlow = PremiumState.isPremiumFlow
                val onPremiumChange = ContextCallback(1, app)
                // Label 2 is set before collecting, so a resume after the collection ends returns
                // Unit.
                label = 2
                val ref = kotlin.jvm.internal.y_2()
                val collected = callSuspend { premiumFlow.collect(CapturingCollector(6, ref, onPremiumChange)) }
                return if (collected === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }
            4 -> {
                val activity: Context = captured as MainActivity
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    o.getOrThrow()
                } else {
                    o.getOrThrow()
                    // The application context is used rather than the activity itself.
                    val initializer = AppInitializer.getInstance(activity.applicationContext)
                    val applicationContext = activity.applicationContext
                    label = 1
                    if (callSuspend { initializer.initialize(applicationContext, true) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            5 -> {
                val value: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    value = o.getOrThrow()
                } else {
                    o.getOrThrow()
                    val flow = (captured as StoredListReader).store.data()
                    label = 1
                    // Only the first emission is read. An empty flow yields null.
                    value = callSuspend { flow.firstOrNull() }
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // A null value, from an empty flow or a null stored list, gives an empty list
                // rather than null.
                val storedList = value as StoredList?
                return storedList?.items() ?: emptyList<Any?>()
            }
            6 -> {
                val holder = captured as ResetHolder
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    o.getOrThrow()
                } else {
                    o.getOrThrow()
                    label = 1
                    // The reset happens 300 ms later. If the wait is cancelled, the position is
                    // left unchanged.
                    if (callSuspend { delay(300L) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // The stored position is set to 0 first, and then a move to 0 is requested.
                holder.state.position.set(0.0f)
                holder.state.moveTo(0.0f)
                return Unit
            }
            7 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    o.getOrThrow()
                } else {
                    o.getOrThrow()
                    val controller = captured as ScrollController
                    val block = ScrollBlock(2, 3, null)
                    label = 1
                    if (callSuspend { controller.scroll(ScrollPriority.Default, block) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            8 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    o.getOrThrow()
                } else {
                    o.getOrThrow()
                    val animator = (captured as IndicatorHolder).animator
                    val target = 0.0f
                    label = 1
                    if (callSuspend { animator.animateTo(target) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            9 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    o.getOrThrow()
                } else {
                    o.getOrThrow()
                    val animator = captured as Animator
                    val target = 0.0f
                    label = 1
                    if (callSuspend { animator.animateTo(target) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            10 -> {
                val node = captured as InteractiveNode
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    o.getOrThrow()
                } else {
                    o.getOrThrow()
                    val ref = kotlin.jvm.internal.y_2()
                    // Interactions are collected until the flow completes or the coroutine is
                    // cancelled.
                    val interactions = node.interactionSource.interactions()
                    val collector = CapturingCollector(2, ref, node)
                    label = 1
                    if (callSuspend { interactions.collect(collector) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            11 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    o.getOrThrow()
                } else {
                    o.getOrThrow()
                    val action = captured as SuspendAction
                    label = 1
                    if (callSuspend { action.invoke() } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Runs in one step without suspending, so label is never changed here and still holds
            // the index.
            12 -> {
                o.getOrThrow()
                val state = captured as GridScrollState
                val index = label
                val position = state.scrollPosition
                // Pending prefetch work is dropped only when the target differs from the current
                // index or the offset is not 0. A pending index of -1 marks that no prefetch is
                // queued.
                if (position.index.currentValue() != index || position.offset.currentValue() != 0) {
                    val prefetch = state.prefetchState
                    prefetch.cancel()
                    prefetch.pendingRequest = null
                    prefetch.pendingIndex = -1
                    val anchor = state.anchor
                }
                // The position is always set to the index with offset 0, even when it already
                // matches. The pending key is cleared after it.
                position.update(index, 0)
                position.pendingKey = null
                val remeasurement = state.remeasurement
                // When no remeasurement is attached, only the stored position changes here.
                remeasurement?.forceRemeasure()
                return Unit
            }
            13 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    o.getOrThrow()
                } else {
                    o.getOrThrow()
                    val job = captured as BackgroundJob
                    label = 1
                    callSuspend { job.invoke() }
                }
                return Unit
            }
            14 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    o.getOrThrow()
                } else {
                    o.getOrThrow()
                    val coordinator = captured as WorkCoordinator
                    label = 1
                    // Suspends until the queue drain finishes.
                    if (callSuspend { coordinator.queue.drain() } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            15 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    o.getOrThrow()
                } else {
                    o.getOrThrow()
                    val synchronizer = captured as WorkSynchronizer
                    label = 1
                    if (callSuspend { synchronizer.synchronize() } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            16 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    o.getOrThrow()
                } else {
                    o.getOrThrow()
                    val offsetState = (captured as SwipeState).offset as AnimatedState
                    val target = 0.0f
                    // Spring with stiffness 400, settling once within 0.5 of the target.
                    val spec = AnimationSpecs.spring(stiffness = 400.0f, visibilityThreshold = 0.5f)
                    label = 1
                    if (callSuspend { AnimationSpecs.animateTo(offsetState, target, spec, true) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            17 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    return o.getOrThrow()
                }
                o.getOrThrow()
                val deferred = captured as Deferred<*>
                label = 1
                // Returns the deferred's value, or COROUTINE_SUSPENDED while waiting. A failure of
                // the deferred is rethrown here or on resume.
                return callSuspend { deferred.await() }
            }
            18 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    o.getOrThrow()
                } else {
                    o.getOrThrow()
                    val pager = captured as PagerController
                    // Animates to page 0 over a 400 ms tween.
                    val spec = AnimationSpecs.tween(400)
                    label = 1
                    if (callSuspend { PagerAnimations.animateToPage(pager, 0, spec) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            19 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    o.getOrThrow()
                } else {
                    o.getOrThrow()
                    val flow = captured as Flow<*>
                    label = 1
                    // Collects with no action, so only the flow's own side effects happen. The
                    // block finishes when the flow completes.
                    if (callSuspend { flow.collect() } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            20 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    o.getOrThrow()
                } else {
                    o.getOrThrow()
                    val handler = captured as GestureHandler
                    label = 1
                    val result = callSuspend {
                        // The scoped task runs inside a child scope, so this step completes only
                        // after every child of that scope has finished.
                        coroutineScope(ScopedTask(handler, null, 14) as suspend CoroutineScope.() -> Any?)
                    }
                    if (result === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            21 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    o.getOrThrow()
                } else {
                    o.getOrThrow()
                    val node = captured as PressIndicatorNode
                    label = 1
                    // A new list is made on each run, so nothing carries over between runs.
                    val items = MutableItemList()
                    val interactions = node.interactionSource.interactions()
                    if (callSuspend { interactions.collect(CapturingCollector(10, items, node)) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            22 -> {
                val node = captured as PointerInputNode
                if (label != 0) {
                    if (label != 1 && label != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    o.getOrThrow()
                } else {
                    o.getOrThrow()
                    val handler: PointerInputEventHandler = node.pointerInputEventHandler
                    label = 2
                    if (callSuspend { with(handler) { node.invoke() } } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            23 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    o.getOrThrow()
                } else {
                    o.getOrThrow()
                    val node = captured as AnimationNode
                    label = 1
                    if (callSuspend { AnimationNode.runAnimation(node) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            24 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    o.getOrThrow()
                } else {
                    o.getOrThrow()
                    val stream = (captured as UpdateObserver).stream
                    // A new flow is built over the stream on every run.
                    val flow = StreamFlow(stream, 0)
                    label = 1
                    if (callSuspend { flow.collect() } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            25 -> {
                val node = captured as DragNode
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    o.getOrThrow()
                } else {
                    o.getOrThrow()
                    // Three fresh references are made per run and shared by the collector for that
                    // run only.
                    val firstRef = kotlin.jvm.internal.y_2()
                    val secondRef = kotlin.jvm.internal.y_2()
                    val thirdRef = kotlin.jvm.internal.y_2()
                    val interactions = node.interactionSource.interactions()
                    val collector = DragCollector(firstRef, secondRef, thirdRef, node, 5)
                    label = 1
                    if (callSuspend { interactions.collect(collector) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            26 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    o.getOrThrow()
                } else {
                    o.getOrThrow()
                    val node = captured as GestureNode
                    label = 1
                    if (callSuspend { GestureDetection.awaitGestures(node, null) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Label 1 means resumed after a wake-up, and label 2 means resumed after a frame. A
            // frame resume first runs onFrame for the current handle, then waits for the next
            // wake-up if a wake-up source exists, and then enters the loop.
            27 -> {
                val node = captured as FrameDrivenNode
                run resume@{
                    if (label != 0) {
                        if (label == 1) {
                            o.getOrThrow()
                            return@resume
                        }
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        o.getOrThrow()
                        // The handle is read again after resuming because it may have been cleared
                        // while suspended. A null handle skips the frame step.
                        val handle = node.animationHandle
                        if (handle != null) {
                            (handle as AnimationHandleImpl).onFrame()
                        }
                    } else {
                        o.getOrThrow()
                    }
                    val wakeups = node.wakeups
                    if (wakeups != null) {
                        label = 1
                        if (callSuspend { wakeups.awaitNext() } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                // Runs frames while an animation is attached, otherwise waits for the next wake-up.
                while (true) {
                    if (node.animationHandle != null) {
                        val onFrame = FrameCallback(20)
                        label = 2
                        val frameClock = FrameClocks.frameClockOf(context)
                        if (callSuspend { frameClock.awaitFrame(FrameCallbackAdapter(onFrame, 0)) } === COROUTINE_SUSPENDED) {
                            // A suspension exits the loop only to return COROUTINE_SUSPENDED.
                            // Progress continues through the resume path above with label 1 or 2.
                            break
                        }
                        // The handle is re-read after the frame wait, because the animation may
                        // have detached during it.
                        val handle = node.animationHandle
                        if (handle != null) {
                            (handle as AnimationHandleImpl).onFrame()
                        }
                    }
                    val wakeups = node.wakeups
                    if (wakeups != null) {
                        label = 1
                        if (callSuspend { wakeups.awaitNext() } === COROUTINE_SUSPENDED) {
                            break
                        }
                    }
                }
                // This body never returns a normal result. It ends by suspending or by throwing.
                return COROUTINE_SUSPENDED
            }
            else -> {
                // Every case without its own branch, case 28 included, must hold a SuspendLambda
                // in captured. Any other value fails the cast.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    o.getOrThrow()
                } else {
                    o.getOrThrow()
                    val block = captured as SuspendLambda
                    label = 1
                    // This instance is passed as the continuation, so when the block finishes, its
                    // result resumes this instance at label 1.
                    if ((block as (Any?) -> Any?).invoke(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
        }
    }
}
