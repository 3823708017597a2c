package com.drasara.nextgp_f1motogp.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.navigation.NavDeepLinkBuilder
import com.amulyakhare.textdrawable.TextDrawable
import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.domain.RaceDomainModel
import com.drasara.nextgp_f1motogp.domain.RaceStepDomainModel
import com.drasara.nextgp_f1motogp.ui.detail.DetailFragmentArgs

object Notification {

    // The notification channel ID for race events
    const val CHANNEL_ID = "nextgp_event_notification"

    /**
     * Create channel for notification for Android 8 and later
     * @param context ({@link Context})
     */
    fun initChannel(context: Context) {

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val name = context.getString(R.string.notification_channel_name)
            val description = context.getString(R.string.notification_channel_description)

            val notificationChannel =
                NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH)

            notificationChannel.description = description
            // The first value is a delay and later values alternate vibrate and pause: wait 200
            // ms, vibrate 200 ms, pause 200 ms.
            notificationChannel.vibrationPattern = longArrayOf(200, 200, 200)

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel whose ID already exists does not change its importance, so
            // repeated calls are harmless.
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Creates and show a notification for a race step event
     * @param context ({@link Context})
     * @param race ({@link RaceDomainModel})
     * @param raceStep ({@link RaceStepDomainModel})
     */
    fun showEventNotification(context: Context, race: RaceDomainModel, raceStep: RaceStepDomainModel) {


        // Run on every call so the channel exists before posting, which API 26+ requires.
        initChannel(context)

        // Tapping the notification opens the detail screen with this race's id and type.
        val intentAction = NavDeepLinkBuilder(context)
            .setGraph(R.navigation.navigation_graph)
            .setDestination(R.id.detailFragment)
            .setArguments(DetailFragmentArgs.Builder(race.id, race.type).build().toBundle())
            .createPendingIntent()

        // The tag is unique per race and step. With the fixed id 0, a repeat for the same step
        // replaces the earlier notification, while other steps stay separate.
        val idEvent = "race_${race.id}_step_${raceStep.id}"
        val category = context.resources.getString(race.type.title)
        val title = "$category - ${race.title}"

        val eventTime = raceStep.getDetailTime(context)
        // Throws if the step has no start date.
        val eventDay = Date.getRelativeFormatedDay(context, raceStep.getStartDate()!!)

        val description =
            context.resources.getString(
                R.string.notification_race_event_title, raceStep.getIndexedTitle(context),
                eventDay, eventTime
            )

        val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setColor(context.getColor(R.color.colorPrimaryDark))
            .setContentText(description)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(intentAction)
            .setAutoCancel(true)

        // The generated large icon is only built on API 24 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val shortCategoryName = context.getString(race.type.getShortTitle())
            val drawable = TextDrawable.builder()
                .beginConfig()
                .fontSize(if (shortCategoryName.length > 2) 35 else 40)
                .useFont(Typeface.DEFAULT)
                .bold()
                .endConfig()
                .buildRoundRect(shortCategoryName, context.getColor(race.type.colorId), 12)
            // Rendered at 100 by 100 pixels.
            notificationBuilder.setLargeIcon(drawable.toBitmap(100, 100))
        }

        // Show the notification
        with(NotificationManagerCompat.from(context)) {
            notify(idEvent, 0, notificationBuilder.build())
        }
    }
}
