package navigation

import state.NavigationState

/** Navigation-in-progress state holding the latest [NavigationEvent]; its direction is always -1. */
class InProgress(val latestEvent: NavigationEvent) : NavigationState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match means a subclass instance never equals an InProgress.
        if (other == null || javaClass != other.javaClass) return false
        other as InProgress
        // Direction is fixed, so the event alone decides equality, matching hashCode.
        return latestEvent == other.latestEvent
    }

    // the fixed direction of -1 is folded into the hash
    override fun hashCode(): Int = latestEvent.hashCode() - 31

    override fun toString(): String = "InProgress(latestEvent=$latestEvent, direction=-1)"
}
