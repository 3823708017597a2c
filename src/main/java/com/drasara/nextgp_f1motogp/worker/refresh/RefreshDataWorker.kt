/*
 * Runs the periodic background refresh: doWork only delegates to refresh, which asks the shared
 * RaceDataSync to refresh its data and then reports success.
 */
package com.drasara.nextgp_f1motogp.worker.refresh

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.prefs.RaceDataSync

/** The periodic background refresh: syncs the schedule and standings of the enabled sports. */
class RefreshDataWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = refresh()

    suspend fun refresh(): Result {
        RaceDataSync.get(applicationContext).refreshData(applicationContext)
        // Reached only when refreshData returns; an exception escapes doWork instead of becoming
        // success.
        return Result.success()
    }
}
