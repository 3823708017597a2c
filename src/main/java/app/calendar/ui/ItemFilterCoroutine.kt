/*
 * Tracks a pointer gesture on an InputScope as a resumable state machine. Each round awaits an
 * event in the Main pass, decides whether the gesture has ended, awaits the Final pass and then
 * updates the tracked selection. Results leave through three shared holders: cancelled,
 * currentSelectionState and pendingSelectionState. currentSelectionState holds the tracked
 * InputChange and must already be set when the first round reaches its Final step. Before each
 * suspension the scope, the main event, the end flag and the label go into fields, and
 * invokeSuspend reads them back on resume. The loop returns Unit at the start of the first round
 * after the end flag is set, so the round that sets it still completes its Final pass.
 */
package app.calendar.ui

import core.ResumeHandle
import app.callbacks.TwoArgFunction
import intrinsics.CoroutineState
import kotlin.jvm.internal.Ref
import lambdas.RestrictedSuspendBlock
import lang.UnitValue
import pointer.ChangeChecks
import pointer.InputChange
import pointer.InputEvent
import pointer.InputPass
import pointer.InputScope
import results.ResultHelper

class ItemFilterCoroutine(
    @JvmField val cancelled: Ref.BooleanRef,
    @JvmField val currentSelectionState: Ref.ObjectRef<Any?>,
    @JvmField val pendingSelectionState: Ref.ObjectRef<Any?>,
    completion: ResumeHandle?,
) : RestrictedSuspendBlock(2, completion), TwoArgFunction {
    /**
     * Main-pass event kept across the Final-pass suspension; it is cleared before each Main-pass
     * wait.
     */
    @JvmField var event: InputEvent? = null

    // Non-zero once the gesture has ended
    @JvmField var finished = 0
    /**
     * 0 means not started, 1 means waiting on the Main pass and 2 means waiting on the Final pass.
     */
    @JvmField var label = 0
    @JvmField var scope: Any? = null

    override fun create(value: Any?, completion: ResumeHandle): ResumeHandle {
        val currentSelectionState = this.currentSelectionState
        val pendingSelectionState = this.pendingSelectionState
        val coroutine = ItemFilterCoroutine(cancelled, currentSelectionState, pendingSelectionState, completion)
        coroutine.scope = value
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as InputScope, p2 as ResumeHandle) as ItemFilterCoroutine).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        var done: Int
        var mainEvent: InputEvent? = null
        var finalScope: InputScope? = null
        var finalResult: Any? = null
        var mainScope: InputScope? = null
        var mainResult: Any? = null
        var step: Int
        // Each resume label restores locals from fields and picks the step to continue at; a
        // failed result is rethrown before any step runs.
        when (label) {
            0 -> {
                ResultHelper.throwOnFailure(result)
                mainScope = scope as InputScope
                done = 0
                step = 0
            }
            1 -> {
                done = finished
                mainScope = scope as InputScope
                ResultHelper.throwOnFailure(result)
                mainResult = result
                step = 1
            }
            2 -> {
                done = finished
                mainEvent = event
                finalScope = scope as InputScope
                ResultHelper.throwOnFailure(result)
                finalResult = result
                step = 2
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        while (true) {
            when (step) {
                0 -> {
                    // The gesture ended in the previous round, so the block finishes instead of
                    // awaiting more events.
                    if (done != 0) {
                        return UnitValue.INSTANCE
                    }
                    val pointerScope = mainScope!!
                    scope = pointerScope
                    event = null
                    finished = done
                    label = 1
                    mainResult = pointerScope.awaitEvent(InputPass.Main, this)
                    if (mainResult === suspended) {
                        return suspended
                    }
                    step = 1
                }
                1 -> {
                    val pointerScope = mainScope!!
                    val pointerEvent = mainResult as InputEvent
                    mainEvent = pointerEvent
                    val changes = pointerEvent.changes
                    val size = (changes as Collection<*>).size
                    var index = 0
                    // Ends the gesture only when every change is released, and an empty change
                    // list also counts as released. For changes [released, still down] the loop
                    // breaks at index 1 and the flag stays as it was.
                    while (true) {
                        if (index >= size) {
                            done = 1
                            break
                        }
                        if (!ChangeChecks.isReleased((changes as List<*>)[index] as InputChange)) {
                            break
                        }
                        index++
                    }
                    val eventChanges = pointerEvent.changes
                    val eventSize = (eventChanges as Collection<*>).size
                    // Any change that is already consumed, or that lies outside the configured
                    // size widened by touchPadding, ends the gesture.
                    for (i in 0 until eventSize) {
                        val change = (eventChanges as List<*>)[i] as InputChange
                        if (change.isConsumed() || ChangeChecks.isOutOfBounds(change, pointerScope.config.size, pointerScope.touchPadding())) {
                            done = 1
                            break
                        }
                    }
                    // Event type 2 also sets the shared cancelled flag, which stays true for the
                    // caller after the block returns.
                    if (pointerEvent.type == 2) {
                        cancelled.element = true
                        done = 1
                    }
                    // Saved so that the resume at label 2 finds the same scope, event and end
                    // flag.
                    scope = pointerScope
                    event = pointerEvent
                    finished = done
                    label = 2
                    finalResult = pointerScope.awaitEvent(InputPass.Final, this)
                    if (finalResult === suspended) {
                        return suspended
                    }
                    finalScope = pointerScope
                    step = 2
                }
                else -> {
                    // A change consumed in the Final pass also ends the gesture, but the selection
                    // below is still updated for this round.
                    val finalChanges = (finalResult as InputEvent).changes
                    val finalSize = (finalChanges as Collection<*>).size
                    for (i in 0 until finalSize) {
                        if (((finalChanges as List<*>)[i] as InputChange).isConsumed()) {
                            done = 1
                            break
                        }
                    }
                    val pointerEvent = mainEvent!!
                    // The rest of the round works on the Main-pass event, not on the Final one.
                    val released = GestureChecks.hasReleased(pointerEvent, (currentSelectionState.element as InputChange).id)
                    val eventChanges = pointerEvent.changes
                    // When the tracked pointer went up, the first still-pressed change in the
                    // event takes over as both the current and the pending selection; if no change
                    // is pressed, the gesture ends at once.
                    if (released) {
                        val count = (eventChanges as Collection<*>).size
                        var index = 0
                        var pressed: Any?
                        while (true) {
                            if (index >= count) {
                                pressed = null
                                break
                            }
                            pressed = (eventChanges as List<*>)[index]
                            if ((pressed as InputChange).pressed) {
                                break
                            }
                            index++
                        }
                        val change = pressed as InputChange?
                        if (change == null) {
                            done = 1
                            mainScope = finalScope
                            step = 0
                            continue
                        }
                        currentSelectionState.element = change
                        pendingSelectionState.element = change
                    } else {
                        // Otherwise pending gets the change whose id matches the tracked pointer,
                        // or null when that pointer is absent from this event; current is left
                        // unchanged.
                        val count = (eventChanges as Collection<*>).size
                        var index = 0
                        var match: Any? = null
                        while (index < count) {
                            val candidate = (eventChanges as List<*>)[index]
                            if (ChangeChecks.sameId((candidate as InputChange).id, (currentSelectionState.element as InputChange).id)) {
                                match = candidate
                                break
                            }
                            index++
                        }
                        pendingSelectionState.element = match
                    }
                    // Starts the next round on the same scope.
                    mainScope = finalScope
                    step = 0
                }
            }
        }
    }
}
