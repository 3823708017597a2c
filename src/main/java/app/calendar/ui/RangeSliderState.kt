/*
 * Stores each move and velocity into state.e and state.f, then finds the anchors on both sides of
 * the new offset through state.d(). Once the offset has moved at least half the gap between those
 * anchors away from the current value's position, the anchor in the drag direction is offered to
 * state.b. It is committed through state.j only if accepted. The first call, while the previous
 * offset is still NaN, only stores the values.
 */
package app.calendar.ui

/**
 * Tracks the anchors on either side of the current offset of a [d0_2] while it is dragged.
 */
class RangeSliderState(val state: d0_2) {

    var start: Any? = null
    var end: Any? = null
    /**
     * Stays NaN until a call finds a previous offset to compare with.
     */
    var width: Float = Float.NaN

    fun updateRange(move: Float, velocity: Float) {
        val state = this.state
        val offsetState = state.e
        val previous = offsetState.g()
        offsetState.h(move)
        state.f.h(velocity)
        if (!previous.isNaN()) {
            // An equal offset counts as moving forward.
            val fling = move >= previous
            val current = state.c
            val currentPosition = state.d().c(current.value)
            // When the offset lies exactly on the current value's position, the neighbour is
            // looked up one unit beyond it in the drag direction, falling back to the current
            // value if there is none.
            if (offsetState.g() == currentPosition) {
                (offsetState.g() + if (fling) 1f else -1f).let {
                    var new = state.d().b(it, fling)
                    if (new == null) {
                        new = current.value
                    }
                    if (fling) {
                        start = current.value
                        end = new
                    } else {
                        start = new
                        end = current.value
                    }
                }
            } else {
                val a = state.d().b(offsetState.g(),
                    false
                ) ?: current.value
                val b = state.d().b(offsetState.g(),
                    true
                ) ?: current.value
                start = a
                end = b
            }
            // For example, anchors at 0 and 100 give a width of 100, so a switch needs the offset
            // at least 50 away from the current value's position.
            width = Math.abs(state.d().c(start!!) - state.d().c(end!!))
            if (Math.abs(offsetState.g() - state.d().c(current.value)) >= width / 2f) {
                val endpoint = if (fling) {
                    end
                } else {
                    start
                } ?: current.value
                // A rejected endpoint leaves the value unchanged, though start, end and width
                // still hold the new range.
                if (state.b.invoke(endpoint) as Boolean) {
                    state.j(endpoint)
                }
            }
        }
    }

    companion object {
        /**
         * Updates the end points of the range selection with no velocity.
         *
         * @param position The new position of the range selection.
         */
        @JvmStatic
        fun updatePosition(rangeState: RangeSliderState, position: Float) {
            rangeState.updateRange(position, 0f)
        }
    }
}
