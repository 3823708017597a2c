/*
 * Bridges a MutableStateFlow into Compose state: reads come from the collected State, and writes
 * go straight to the flow.
 */
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.MutableStateFlow

/** The flow's value as state; setting the state sets the flow's value. */
@Composable
fun <T> collectAsMutableState(flow: MutableStateFlow<T>): MutableState<T> {
    val state = flow.collectAsState()
    return remember(flow, state) { FlowState(flow, state) }
}

private class FlowState<T>(val flow: MutableStateFlow<T>, val state: State<T>) : MutableState<T> {
    override var value: T
        get() = state.value
        set(value) {
            // The write does not touch state, so a read straight after it can return the old value
            // until collection catches up.
            flow.value = value
        }

    override fun component1(): T = value

    override fun component2(): (T) -> Unit = { value = it }
}
