/*
 * Wraps a string so that printing it yields the bare value.
 */
package values

data class NamedValue(val value: String) { override fun toString(): String = value }
