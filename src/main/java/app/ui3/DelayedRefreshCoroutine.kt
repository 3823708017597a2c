/*
 * Runs a refresh of sync with context and suspends only if that call suspends. Every branch passes
 * the same flags true and false and a null argument; only the defaulted-parameter mask changes
 * with branch. Branches 0 and 2 use the same mask, and any branch other than 0, 1 or 2, including
 * negatives, takes the last one. The refresh's result is discarded.
 */
package app.ui3

import android.content.Context
import app.prefs.RaceDataSync
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Each branch calls the default-argument bridge; the last argument is the mask of defaulted parameters.
suspend fun delayedRefresh(
    branch: Int,
    sync: RaceDataSync,
    context: Context
) {
    when (branch) {
        0 -> suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            RaceDataSync.refreshDataDefaults(sync, context, true, false, null, continuation, 60)
        }
        1 -> suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            RaceDataSync.refreshDataDefaults(sync, context, true, false, null, continuation, 52)
        }
        2 -> suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            RaceDataSync.refreshDataDefaults(sync, context, true, false, null, continuation, 60)
        }
        else -> suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            RaceDataSync.refreshDataDefaults(sync, context, true, false, null, continuation, 44)
        }
    }
}
