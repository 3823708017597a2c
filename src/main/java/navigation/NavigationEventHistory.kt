package navigation

/**
 * An immutable list of [NavigationEvent] with a [currentIndex].
 *
 * @property[currentIndex] the index of the current [NavigationEvent], or -1 if the history is empty
 * @property[mergedHistory] the backing list of [NavigationEvent]
 */
data class NavigationEventHistory(
    val currentIndex: Int,
    val mergedHistory: List<NavigationEvent>,
) {
    /**
     * Creates an empty history.
     */
    constructor() : this(-1, listOf())

    init {
        // Either empty with index -1, or non-empty with the index inside bounds; three events
        // allow only 0..2.
        require((mergedHistory.isEmpty() && currentIndex == -1) ||
            (mergedHistory.isNotEmpty() && currentIndex in mergedHistory.indices)) {
            "Invalid 'NavigationEventHistory' state: " +
                " 'currentIndex' must be within the bounds of 'mergedHistory' (or -1 if empty)." +
                " Received: currentIndex = '$currentIndex'," +
                " bounds = '${mergedHistory.indices}'."
        }
    }
}
