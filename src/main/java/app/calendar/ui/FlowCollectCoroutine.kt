/*
 * Runs a suspend block that turns source into a ValueFlow through SnapshotFlows.observe and
 * collects it with a ValueCollector. The collector gets a fresh last-value holder, the block's
 * TaskScope, action and variant. invoke builds a new instance through create, which stores the
 * TaskScope in scope, and then starts that instance with invokeSuspend. The two variants behave
 * the same here and differ only in the number handed to the collector.
 */
package app.calendar.ui

import core.ResumeHandle
import app.callbacks.TwoArgFunction
import intrinsics.CoroutineState
import kotlin.jvm.internal.Ref
import lambdas.SuspendBlock
import lang.UnitValue
import results.ResultHelper
import runtime.SnapshotFlows
import tasks.TaskScope
import work.ValueFlow

class FlowCollectCoroutine(
    @JvmField val source: Function0<*>,
    @JvmField val action: TwoArgFunction,
    completion: ResumeHandle?,
    @JvmField val variant: Int,
) : SuspendBlock(2, completion), TwoArgFunction {
    /**
     * 0 until collection starts and 1 while collect is in flight; any other value makes
     * invokeSuspend throw.
     */
    @JvmField var label = 0
    @JvmField var scope: Any? = null

    /**
     * Both branches build a new instance that shares source and action, keeps this instance's
     * variant and holds the incoming value in scope; the receiver itself is left untouched.
     */
    override fun create(value: Any?, completion: ResumeHandle): ResumeHandle {
        when (variant) {
            0 -> {
                val action = this.action
                val coroutine = FlowCollectCoroutine(source, action, completion, 0)
                coroutine.scope = value
                return coroutine
            }
            else -> {
                val action = this.action
                val coroutine = FlowCollectCoroutine(source, action, completion, 1)
                coroutine.scope = value
                return coroutine
            }
        }
    }

    /**
     * If p1 is not a TaskScope or p2 is not a ResumeHandle, the cast fails before anything runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val variant = this.variant
        val taskScope = p1 as TaskScope
        val completion = p2 as ResumeHandle
        when (variant) {
            0 -> return (create(taskScope, completion) as FlowCollectCoroutine).invokeSuspend(UnitValue.INSTANCE)
            else -> return (create(taskScope, completion) as FlowCollectCoroutine).invokeSuspend(UnitValue.INSTANCE)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (variant) {
            0 -> {
                var state: Any? = CoroutineState.COROUTINE_SUSPENDED
                val currentLabel = label
                // Label 1 is a resume after collect suspended: a failure in result is rethrown,
                // and otherwise the block finishes with Unit.
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val taskScope = scope as TaskScope
                    // A new holder on each run, so values seen by one collection are not shared
                    // with another.
                    val lastValue = Ref.ObjectRef<Any?>()
                    val flow: ValueFlow = SnapshotFlows.observe(source)
                    val collector = ValueCollector(lastValue, taskScope, action, 0)
                    // Set before collect so that a later resume takes the label 1 path instead of
                    // starting a second collection.
                    label = 1
                    // If collect returns the suspended marker, that marker goes up to the caller;
                    // a collect that finishes without suspending falls through to Unit.
                    if (flow.collect(collector, this) === state) {
                        return state
                    }
                }
                state = UnitValue.INSTANCE
                return state
            }
            else -> {
                var state: Any? = CoroutineState.COROUTINE_SUSPENDED
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val taskScope = scope as TaskScope
                    val lastValue = Ref.ObjectRef<Any?>()
                    val flow: ValueFlow = SnapshotFlows.observe(source)
                    val collector = ValueCollector(lastValue, taskScope, action, 1)
                    label = 1
                    if (flow.collect(collector, this) === state) {
                        return state
                    }
                }
                state = UnitValue.INSTANCE
                return state
            }
        }
    }
}
