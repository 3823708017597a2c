/*
 * Appends two strings to the given builder and returns its text; the builder keeps the appended
 * text.
 */
package app.calendar.ui

/** The string concatenation LibraryVersion.toString calls: the builder's text, then [middle], then [end]. */
object StringUtils {
    @JvmStatic
    fun concat(builder: StringBuilder, middle: String, end: String): String =
        builder.append(middle).append(end).toString()
}
