/*
 * Packs many small coroutine bodies into one suspend-lambda class. caseId picks the body, captured
 * holds its inputs, and label records where a suspended body must re-enter. A caller invokes an
 * instance, invoke asks create for a fresh copy with the same case and inputs, and then starts
 * that copy's invokeSuspend. Each suspending step goes through callSuspend with the block itself
 * as the continuation. A COROUTINE_SUSPENDED return unwinds to the caller, and the later resume
 * calls invokeSuspend again. Every body must set label before it suspends, because the resume
 * branch is chosen from label alone.
 */
@file:Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.calendar.ui

import android.content.Context
import android.content.Intent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl
import androidx.datastore.core.DataStore
import com.drasara.commons.ui.premium.PremiumState
import com.drasara.commons.ui.premium.initPurchases
import com.drasara.nextgp_f1motogp.Application
import com.drasara.nextgp_f1motogp.ui.widget.standing_list.StandingListWidgetReceiver
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.isActive

/**
 * One suspend block type shared by many coroutine bodies; [caseId] selects the body to run.
 * For case 12, [label] carries the target item index instead of a resume point. Case 3 is the
 * process's purchases set-up, launched by Application.onCreate.
 */
internal class ResumableBlock private constructor(
    arity: Int,
    private val caseId: Int,
    private var captured: Any?,
    private var label: Int,
    completion: Continuation<Any?>?
) : SuspendLambda(arity, completion), (Any?, Any?) -> Any? {

    /**
     * Builds a case-0 block with nothing captured. create fills captured with the scope right
     * after this. Case 0 casts captured to CoroutineScope on every entry, so a case-0 block
     * started without that step fails at the cast.
     */
    constructor(arity: Int, completion: Continuation<Any?>?) : this(arity, 0, null, 0, completion)

    /**
     * Builds the case-12 block with the index in label. Case 12 reads label as a target, not a
     * resume point, so index 7 stays 7 when create copies the block.
     */
    constructor(state: LazyGridState, index: Int, completion: Continuation<Any?>?) : this(2, 12, state, index, completion)

    /**
     * Builds a block for any other case with label 0, so its first invokeSuspend takes the
     * fresh-start branch. Note that caseId comes last in this argument list.
     */
    constructor(captured: Any?, completion: Continuation<Any?>?, caseId: Int) : this(2, caseId, captured, 0, completion)

    /**
     * Builds the case-28 block around another suspend block. The cast requires block to be a
     * SuspendLambda instance; any other function makes construction throw ClassCastException.
     */
    constructor(block: (Any?) -> Any?, completion: Continuation<Any?>?) : this(2, 28, block as SuspendLambda, 0, completion)

    /**
     * Makes a fresh block for one run, with this instance acting as the template. Case 0 takes the
     * invoke value as its scope, case 12 keeps the index in label, and every other case keeps
     * captured and ignores value. Every copy except case 12 starts with label 0, so resume state
     * from one run never carries into the next. For example, a case-0 template invoked with scope
     * S yields a block whose captured is S and whose label is 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (caseId) {
            0 -> ResumableBlock(2, continuation).apply {
                captured = value
            }
            // The index lives in label, so it is passed on explicitly rather than reset to 0.
            12 -> ResumableBlock(captured as LazyGridState, label, continuation)
            28 -> ResumableBlock((captured as SuspendLambda) as (Any?) -> Any?, continuation)
            else -> ResumableBlock(captured, continuation, caseId)
        }
    }

    /**
     * Starts one run. The first argument is the receiver value that create may capture, and the
     * second must be a Continuation or the cast throws. Most cases return whatever invokeSuspend
     * returns, which is either a final value or COROUTINE_SUSPENDED. Case 12 never suspends and
     * reports Unit. Case 27 reports COROUTINE_SUSPENDED, which matches its body: its loop leaves
     * only by suspending or by throwing.
     */
    override fun invoke(value: Any?, continuation: Any?): Any? {
        val block = create(value, continuation as Continuation<*>) as ResumableBlock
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
     * Runs or resumes the body for caseId. In most cases label 0 means a fresh start and 1 means a
     * resume after the single suspending step. Cases 3, 22 and 27 also use 2, and case 12 uses
     * label only as the index. A resume with any other label throws IllegalStateException.
     * result.getOrThrow runs on both paths, so a failure or cancellation of the awaited call is
     * rethrown here.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseId) {
            // Waits for frame after frame until the scope's context is no longer active, doing no
            // work in each frame callback, and then returns Unit. A context with no Job counts as
            // active, so in that case the loop never returns Unit.
            0 -> {
                val coroutineScope: CoroutineScope
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    coroutineScope = captured as CoroutineScope
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    coroutineScope = captured as CoroutineScope
                }
                while (coroutineScope.coroutineContext.isActive) {
                    val onFrame: (Long) -> Unit = {}
                    // The scope is stored back before suspending because the resume branch reads
                    // it only from captured.
                    captured = coroutineScope
                    label = 1
                    // When a frame is delivered without suspending, the loop goes straight on to
                    // the next activity check.
                    if (callSuspend { withFrameNanos(onFrame) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Runs the captured block on the captured channel inside a new coroutineScope. It
            // returns the block's own result, either straight away or, after a suspension, as the
            // resumed value.
            1 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    return result.getOrThrow()
                }
                result.getOrThrow()
                // The host holds the channel and the block that reads it; the channel is read
                // once, before suspending.
                val (channel, block) = captured as Pair<ReceiveChannel<Any?>, suspend CoroutineScope.(ReceiveChannel<Any?>) -> Any?>
                label = 1
                return callSuspend {
                    coroutineScope { block(channel) }
                }
            }
            // Works like case 1 but for a plain suspend task. The task's result is passed through
            // unchanged as this block's result, unlike the later run-once cases, which return
            // Unit.
            2 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    return result.getOrThrow()
                }
                result.getOrThrow()
                val task = captured as suspend () -> Any?
                label = 1
                return callSuspend { task() }
            }
            // Runs two steps in a fixed order: initPurchases must finish before the premium flow
            // is collected. Label 1 resumes into the collection step, while label 2 means
            // collection has ended and only Unit is left to return.
            3 -> {
                val app = captured as Application
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        result.getOrThrow()
                        return Unit
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    label = 1
                    // Label is set to 1 first so that, if initialisation suspends, the resume
                    // falls through to the collection step below.
                    if (callSuspend { initPurchases(app, "goog_PURCHASES_API_KEY") } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val premiumFlow = PremiumState.isPremiumFlow
                // The standings widget keeps the premium flag of its last refresh, so a change
                // asks its receiver to refresh every standings widget.
                val onPremiumChange: (Boolean) -> Unit = {
                    app.sendBroadcast(Intent(app, StandingListWidgetReceiver::class.java))
                }
                label = 2
                // The ref keeps the last value seen; the first value only fills it.
                val ref = Ref.ObjectRef<Boolean?>()
                // Take the emissions false, false, true, false. The first false only fills the
                // ref, and the second equals it and sends nothing. The true differs and sends one
                // broadcast, and the last false sends another.
                val collector = FlowCollector<Boolean> { premium ->
                    if (ref.element != null && ref.element != premium) onPremiumChange(premium)
                    ref.element = premium
                }
                // Returns COROUTINE_SUSPENDED while collection is waiting, and Unit only if the
                // flow completes without suspending.
                val collected = callSuspend { premiumFlow.collect(collector) }
                return if (collected === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }
            // Calls initialize once with the activity's application context and true, then returns
            // Unit. The Pair is unpacked on every entry, but only the fresh-start path uses it.
            4 -> {
                // The activity and its initializer's suspend initialize(context, force).
                val (activity, initialize) = captured as Pair<Context, suspend (Context, Boolean) -> Any?>
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val applicationContext = activity.applicationContext
                    label = 1
                    if (callSuspend { initialize(applicationContext, true) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Reads the first value of the captured DataStore's data and returns it as a list. A
            // null stored value, or a flow that completes with nothing, gives an empty list. A
            // stored list such as [a, b] comes back as it is.
            5 -> {
                val value: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    value = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val flow = (captured as DataStore<out List<Any?>?>).data
                    label = 1
                    value = callSuspend { flow.firstOrNull() }
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val storedList = value as List<Any?>?
                return storedList ?: emptyList<Any?>()
            }
            // Waits 300 ms, then sets the held position to 0 before calling moveTo(0), in that
            // order. If the delay is cancelled, the resume carries the cancellation and getOrThrow
            // rethrows it, so neither reset happens.
            6 -> {
                // The held position and the move that follows it.
                val (position, moveTo) = captured as Pair<MutableFloatState, (Float) -> Unit>
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    label = 1
                    if (callSuspend { delay(300L) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                position.floatValue = 0.0f
                moveTo(0.0f)
                return Unit
            }
            // Returns Unit once the empty scroll has completed; the scroll call's own result is
            // dropped.
            7 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val controller = captured as androidx.compose.foundation.gestures.ScrollableState
                    // An empty scroll at default priority stops any scroll in progress.
                    label = 1
                    if (callSuspend { controller.scroll(MutatePriority.Default) {} } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Animates the captured Animatable to 0 with its default animation spec and returns
            // Unit when it ends. A cancellation during the animation is rethrown on resume.
            8 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val animator = captured as Animatable<Float, AnimationVector1D>
                    val target = 0.0f
                    label = 1
                    if (callSuspend { animator.animateTo(target) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Has the same body as case 8, for a separately captured animator.
            9 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val animator = captured as Animatable<Float, AnimationVector1D>
                    val target = 0.0f
                    label = 1
                    if (callSuspend { animator.animateTo(target) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Gives each run a new ref, so any state the collector keeps in it does not outlive
            // one collection. Unit is returned only if the interaction flow ends.
            10 -> {
                // The node's interaction source and the collector it builds for one run.
                val (interactionSource, collectorOf) = captured as Pair<InteractionSource, (Ref.ObjectRef<Any?>) -> FlowCollector<Interaction>>
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val ref = Ref.ObjectRef<Any?>()
                    val interactions = interactionSource.interactions
                    val collector = collectorOf(ref)
                    label = 1
                    if (callSuspend { interactions.collect(collector) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Runs the captured suspend action once and returns Unit, dropping the action's own
            // result.
            11 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val action = captured as suspend () -> Any?
                    label = 1
                    if (callSuspend { action.invoke() } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Never suspends and never checks label as a resume point.
            12 -> {
                result.getOrThrow()
                val state = captured as LazyGridState
                // An index of 7, for example, snaps straight to item 7 with offset 0.
                val index = label
                // Pending prefetch work is dropped when the target differs from the current
                // position; the position is always set to the index with offset 0, and the
                // layout is remeasured when one is attached.
                state.snapToItemIndexInternal(index, 0, true)
                return Unit
            }
            // Has the same shape as case 11, for another captured suspend function.
            13 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val job = captured as suspend () -> Any?
                    label = 1
                    if (callSuspend { job() } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Another run-once task: the drain function's result is discarded and Unit is
            // returned.
            14 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val drain = captured as suspend () -> Any?
                    label = 1
                    if (callSuspend { drain() } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Works the same way for the synchronize function. A failure inside it reaches the
            // caller whether it happens before or after a suspension.
            15 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val synchronize = captured as suspend () -> Any?
                    label = 1
                    if (callSuspend { synchronize() } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Springs the captured animation state back to 0 with stiffness 400, settling once
            // within the 0.5 visibility threshold. It passes true as the sequential flag of
            // animateTo. Only the settled end matters here, so Unit is returned.
            16 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val offsetState = captured as AnimationState<Float, AnimationVector1D>
                    val target = 0.0f
                    val spec = spring(stiffness = 400.0f, visibilityThreshold = 0.5f)
                    label = 1
                    if (callSuspend { offsetState.animateTo(target, spec, true) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Awaits the captured Deferred and returns its value. If the Deferred failed, the
            // exception surfaces either from await directly or from getOrThrow on resume.
            17 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    return result.getOrThrow()
                }
                result.getOrThrow()
                val deferred = captured as Deferred<*>
                label = 1
                return callSuspend { deferred.await() }
            }
            // Animates the pager to page 0 over a 400 ms tween, then returns Unit.
            18 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val pager = captured as PagerState
                    val spec = tween<Float>(400)
                    label = 1
                    if (callSuspend { pager.animateScrollToPage(0, animationSpec = spec) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Collects the captured flow to completion, ignoring every value, and returns Unit.
            19 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val flow = captured as Flow<*>
                    label = 1
                    if (callSuspend { flow.collect() } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Runs the task in a new coroutineScope, which returns only after every child it
            // launches has finished. The task's value is discarded.
            20 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val task = captured as suspend CoroutineScope.() -> Any?
                    label = 1
                    val taskResult = callSuspend {
                        coroutineScope(task)
                    }
                    if (taskResult === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // The list is created inside the fresh-start branch, so each run's collector starts
            // from an empty list.
            21 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // The node's interaction source and the collector it builds over one list.
                    val (interactionSource, collectorOf) = captured as Pair<InteractionSource, (MutableList<Interaction>) -> FlowCollector<Interaction>>
                    label = 1
                    val items = mutableListOf<Interaction>()
                    val interactions = interactionSource.interactions
                    if (callSuspend { interactions.collect(collectorOf(items)) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Runs the node's current pointer input handler with the node as its pointer scope. A
            // resume at label 1 or 2 is accepted, and both return Unit.
            22 -> {
                val node = captured as SuspendingPointerInputModifierNodeImpl
                if (label != 0) {
                    if (label != 1 && label != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // The handler is read once at the start of a run, so a handler swapped in
                    // later is only used by the next run.
                    val handler = node.pointerInputEventHandler
                    label = 2
                    if (callSuspend { with(handler) { node.invoke() } } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Runs the captured animation function once and returns Unit when it finishes.
            23 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val runAnimation = captured as suspend () -> Any?
                    label = 1
                    if (callSuspend { runAnimation() } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Calls the factory on every run, so each run collects a newly built flow to
            // completion and ignores its values.
            24 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val flow = (captured as () -> Flow<*>)()
                    label = 1
                    if (callSuspend { flow.collect() } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Creates three fresh refs per run and hands them to the collector factory in a fixed
            // order, so first, second and third always map to the same parameters.
            25 -> {
                // The node's interaction source and the collector it builds over three refs.
                val (interactionSource, collectorOf) = captured as Pair<InteractionSource, (Ref.ObjectRef<Any?>, Ref.ObjectRef<Any?>, Ref.ObjectRef<Any?>) -> FlowCollector<Interaction>>
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val firstRef = Ref.ObjectRef<Any?>()
                    val secondRef = Ref.ObjectRef<Any?>()
                    val thirdRef = Ref.ObjectRef<Any?>()
                    val interactions = interactionSource.interactions
                    val collector = collectorOf(firstRef, secondRef, thirdRef)
                    label = 1
                    if (callSuspend { interactions.collect(collector) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Waits for the captured gesture function to finish, then returns Unit.
            26 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val awaitGestures = captured as suspend () -> Any?
                    label = 1
                    if (callSuspend { awaitGestures() } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Drives frames and wake-ups without ever returning a value; it leaves only by
            // suspending or by throwing. Label 1 means it was waiting on a wake-up, and label 2
            // means it was waiting for a frame.
            27 -> {
                // The node's current frame handler (null while no animation is attached) and its
                // current wake-up source (null when it has none); both are read afresh each time.
                val (animationHandle, wakeupSource) = captured as Pair<() -> (() -> Unit)?, () -> (suspend () -> Unit)?>
                run resume@{
                    if (label != 0) {
                        // After a wake-up, the body goes straight to the loop without reading the
                        // wake-up source again.
                        if (label == 1) {
                            result.getOrThrow()
                            return@resume
                        }
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        // A resumed frame is handed to the current frame handler before the
                        // wake-up source is consulted.
                        result.getOrThrow()
                        val handle = animationHandle()
                        if (handle != null) {
                            handle()
                        }
                    } else {
                        result.getOrThrow()
                    }
                    val wakeups = wakeupSource()
                    if (wakeups != null) {
                        label = 1
                        if (callSuspend { wakeups() } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                // Runs frames while an animation is attached, otherwise waits for the next wake-up.
                while (true) {
                    // Suppose an animation is attached and there is no wake-up source. Each pass
                    // waits one frame at label 2 and runs the handler. It then skips the idle wait
                    // below because a handler exists, so one frame is awaited per pass.
                    if (animationHandle() != null) {
                        val onFrame: (Long) -> Unit = {}
                        label = 2
                        if (callSuspend { withFrameNanos(onFrame) } === COROUTINE_SUSPENDED) {
                            // Breaking out returns COROUTINE_SUSPENDED, and the resume re-enters
                            // from the top with label 2.
                            break
                        }
                        // The handler is read again after the frame, so one removed during the
                        // wait is not run.
                        val handle = animationHandle()
                        if (handle != null) {
                            handle()
                        }
                    }
                    val wakeups = wakeupSource()
                    if (wakeups != null) {
                        label = 1
                        if (callSuspend { wakeups() } === COROUTINE_SUSPENDED) {
                            break
                        }
                    } else if (animationHandle() == null) {
                        // With neither an animation nor a wake-up source, wait one frame before
                        // checking again.
                        val onFrame: (Long) -> Unit = {}
                        label = 2
                        if (callSuspend { withFrameNanos(onFrame) } === COROUTINE_SUSPENDED) {
                            break
                        }
                    }
                }
                // This point is reached only after a step has suspended.
                return COROUTINE_SUSPENDED
            }
            else -> {
                // Handles case 28 and any caseId without its own branch. captured must be a
                // SuspendLambda, which is invoked with this block as its continuation. Its
                // completion therefore resumes this block at label 1, and Unit is returned.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val block = captured as SuspendLambda
                    label = 1
                    if ((block as (Any?) -> Any?).invoke(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
        }
    }
}
