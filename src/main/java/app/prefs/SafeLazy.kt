/*
 * Caches the first result of a one-argument initializer, checking a volatile field before and
 * again inside a synchronized block.
 */
package app.prefs

/* A thread safe version of lazy delegation object. */
open class SafeLazy<out T : Any?, in A>(private val initializer: (A) -> T) {

    @Volatile private var _value: Any? = null

    fun get(arg: A): T {
        val v1 = _value
        if (v1 !== null) {
            @Suppress("UNCHECKED_CAST")
            return v1 as T
        }

        return synchronized(this) {
            val v2 = _value
            if (v2 !== null) {
                @Suppress("UNCHECKED_CAST")
                return@synchronized v2 as T
            }

            // Later arguments are ignored; a null result isn't cached, so the initializer reruns
            // on the next call.
            val newValue = initializer(arg)
            _value = newValue
            return@synchronized newValue
        }
    }
}
