/*
 * Posts a session reminder when one of the scheduled alarms fires. onReceive takes a pending
 * result, starts a coroutine on the IO dispatcher and hands the whole intent to a RaceSuspendTask
 * of the reminder kind, which does the delivery. The pending result is finished only after that
 * task returns or throws.
 */
package com.drasara.nextgp_f1motogp.worker.notify

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.race.notify.RaceSuspendTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Target of the reminder alarms that NotifyAlarmManager registers. The intent carries the race
 * id, step id, scheduled time and scheduling method; the delivery posts the step's reminder.
 */
class NotifyAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The broadcast stays open until the delivery, which reads the database, has finished.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The application context is passed because the task keeps running after onReceive
                // has returned.
                RaceSuspendTask(DELIVER_REMINDER, intent, null, context.applicationContext).run(this)
            } finally {
                // Finishing in finally means a delivery that throws still ends the broadcast
                // instead of leaving it open.
                pendingResult.finish()
            }
        }
    }

    private companion object {
        /** Kind of RaceSuspendTask whose step delivers a session reminder. */
        const val DELIVER_REMINDER = 18
    }
}
