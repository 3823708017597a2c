/*
 * Records a failed Instant parse; toInstant always throws aj.e_2, whose text joins message and
 * input, with input first passed through g_2.n with 64.
 */
package app.util

import app.util.e_2
import app.util.g_2
import app.util.j_2

public class InstantParseError() : j_2 {
    @JvmField
    public var message: String? = null

    @JvmField
    public var input: String? = null

    public constructor(error: String, input: String?) : this() {
        this.message = error
        this.input = input
    }

    override fun toInstant(): e_2 {
        throw aj.e_2("$message when parsing an Instant from \"${g_2.n(64, input)}\"", 1)
    }
}
