/*
 * Declares a single suspend refresh operation that takes a Context; as a fun interface, a suspend
 * lambda can be passed wherever one is expected.
 */
package app.work

import android.content.Context

/** Work that brings data for [Context] up to date; run by a suspend task. */
fun interface ContextRefresher {
    suspend fun refresh(context: Context)
}
