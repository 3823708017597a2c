package app.calendar.ui

import app.calendar.ui.e2_2

class ScopedCollector : gf.i_2, (Any?, Any?) -> Any? {
    @JvmField
    var label: Int = 0

    @JvmField
    val date: Int

    @JvmField
    val owner: z1.q_2

    @JvmField
    val width: Long

    @JvmField
    var mode: Any? = null

    /**
     * Mode 0: mode stays null here, and create fills it with the receiver scope.
     */
    constructor(owner: e2_2, width: Long, completion: ef.c_2<Any?>?) : super(2, completion) {
        date = 0
        this.owner = owner
        this.width = width
    }

    /**
     * Mode 1: mode holds the v.c1 whose animatable is driven, and the receiver is never stored.
     */
    constructor(mode: v.c1, width: Long, owner: v.e1, completion: ef.c_2<Any?>?) : super(2, completion) {
        date = 1
        this.mode = mode
        this.width = width
        this.owner = owner
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: ef.c_2<*>): ef.c_2<Unit> {
        when (date) {
            0 -> {
                val scopedCollector = ScopedCollector(owner as e2_2, width, completion as ef.c_2<Any?>)
                // invokeSuspend's mode-0 branch later reads this stored receiver as the scope for
                // e0.
                scopedCollector.mode = value
                return scopedCollector
            }

            else -> {
                val animation = mode as v.c1
                val node = owner as v.e1
                return ScopedCollector(animation, width, node, completion as ef.c_2<Any?>)
            }
        }
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val kind = date
        val scope = obj as ji.y_2
        val completion = obj2 as ef.c_2<*>
        return when (kind) {
            // Both kinds build a fresh instance for the given receiver and start it with Unit, so
            // each invocation begins at label 0.
            0 -> (create(scope, completion) as ScopedCollector).invokeSuspend(Unit)
            else -> (create(scope, completion) as ScopedCollector).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(obj: Any?): Any? {
        var current = obj
        val kind = date
        val position = width
        val node = owner
        when (kind) {
            0 -> {
                // Passes the scope and the start position to the node's start callback.
                var outcome: Any = Unit
                val suspended = ff.a_2.COROUTINE_SUSPENDED
                val state = label
                // label 1 means the suspension point was passed and this is a resume. Any other
                // non-zero value throws.
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    z9.g_2.P(current)
                } else {
                    z9.g_2.P(current)
                    val scope = mode as ji.y_2
                    val onStart = (node as e2_2).e0
                    val startPosition = g2.b_2(position)
                    // label is set before the call, so a resume after suspension takes the label-1
                    // path.
                    label = 1
                    if (onStart.invoke(scope, startPosition, this) === suspended) {
                        outcome = suspended
                    }
                }
                // Returns the suspension marker if e0 suspended, and Unit otherwise. A resume
                // always ends with Unit.
                return outcome
            }

            else -> {
                // Animates the animatable towards the target with the node's animation spec.
                val animatedNode = node as v.e1
                val animation = mode as v.c1
                val suspended = ff.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    z9.g_2.P(current)
                } else {
                    z9.g_2.P(current)
                    val animatable = animation.a
                    val target = y3.l(position)
                    val spec = animatedNode.I
                    label = 1
                    // The result is kept in current, so a call that does not suspend and a later
                    // resume both reach the code below.
                    current = w.b_2.c(animatable, target, spec, null, this, 12)
                    if (current === suspended) {
                        return suspended
                    }
                }
                val endReason = (current as w.g_2).b
                val boundReached = w.f_2.BoundReached
                // Completes with Unit once the animation call has returned, either directly or on
                // resume.
                return Unit
            }
        }
    }
}
