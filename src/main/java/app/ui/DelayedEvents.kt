package app.ui

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.Flow

/**
 * A stream of [events] handed on only after they settle for [delayMillis]; a null delay leaves
 * the choice to the collector.
 */
class DelayedEvents<T>(val events: Flow<T>, val delayMillis: State<Long?>)
