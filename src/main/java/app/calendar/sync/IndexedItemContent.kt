/*
 * A lazy list's per-row content type: it takes the row index and returns the type, and the index
 * has no effect on the result.
 */
package app.calendar.sync

/**
 * The content type of the row at an index of [items], as LazyListScope.items(list) gives it when
 * no content type is asked for: none (null), whatever the [kind].
 */
class IndexedItemContent(private val kind: Int, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
