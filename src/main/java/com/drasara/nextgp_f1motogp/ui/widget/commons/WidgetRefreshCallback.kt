/*
 * Sends an explicit broadcast with the action "updateAction" to four widget receiver classes in
 * turn, so each receiver runs its own onReceive. Each intent names one exact receiver class, so
 * only that class gets it.
 */
package com.drasara.nextgp_f1motogp.ui.widget.commons

import android.content.Context
import android.content.Intent

object WidgetRefreshCallback {

    /**
     * Broadcasts the update action to each widget receiver.
     */
    fun sendUpdateBroadcasts(context: Context) {
        val listWidgetIntent = Intent(context, com.drasara.nextgp_f1motogp.ui.widget.list.ListWidgetReceiver::class.java).apply {
            action = "updateAction"
        }
        context.sendBroadcast(listWidgetIntent)

        val singleWidgetIntent = Intent(context, com.drasara.nextgp_f1motogp.ui.widget.single.SingleWidgetReceiver::class.java).apply {
            action = "updateAction"
        }
        context.sendBroadcast(singleWidgetIntent)

        // SingleWidgetReceiver1x4 gets its own intent even though it extends SingleWidgetReceiver,
        // because an intent naming a class reaches only that class.
        val extraWidgetIntent = Intent(context, com.drasara.nextgp_f1motogp.ui.widget.single.SingleWidgetReceiver1x4::class.java).apply {
            action = "updateAction"
        }
        context.sendBroadcast(extraWidgetIntent)

        val standingListIntent = Intent(context, com.drasara.nextgp_f1motogp.ui.widget.standing_list.StandingListWidgetReceiver::class.java).apply {
            action = "updateAction"
        }
        context.sendBroadcast(standingListIntent)
    }
}
