package app.text

/** The message PaddingUtil builds: "[start][padding][middle][length]". */
object StringBuilderUtils {
    @JvmStatic
    fun concat(start: String, padding: Int, length: Int, middle: String): String =
        start + padding + middle + length
}
