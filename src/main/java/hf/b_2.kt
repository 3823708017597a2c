/*
 * Presents an enum array as a read-only random-access List; lookups read only the slot at an
 * element's ordinal and compare by identity, so they take constant time.
 */
package hf

import java.io.Serializable
import java.util.RandomAccess

internal class b_2<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), a_2<T>, RandomAccess, Serializable {

    override val size: Int
        get() = entries.size

    // An enum constant belongs to this list only if it sits at its own ordinal.
    override fun contains(element: T): Boolean {
        val ordinal = element.ordinal
        return ordinal in entries.indices && entries[ordinal] === element
    }

    override fun get(index: Int): T {
        entries.getOrNull(index) ?: throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * Only the ordinal slot is ever checked, so at most one index matches.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
