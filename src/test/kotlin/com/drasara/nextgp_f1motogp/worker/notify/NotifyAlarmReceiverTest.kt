package com.drasara.nextgp_f1motogp.worker.notify

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import app.domain.RaceType
import app.domain.StepType
import app.race.database.RaceDatabaseModel
import app.race.database.RaceHasStepsDatabaseModel
import app.race.database.RaceStepDatabaseModel
import com.drasara.nextgp_f1motogp.R
import com.drasara.nextgp_f1motogp.database.RaceDatabase
import java.time.OffsetDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotifyAlarmReceiverTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = context.getSystemService(NotificationManager::class.java)

    @After
    fun closeDatabase() {
        RaceDatabase.INSTANCE?.close()
        RaceDatabase.INSTANCE = null
    }

    @Test
    fun alarmPostsTheStepReminderOnTheEventChannel() = runBlocking {
        val start = OffsetDateTime.now().plusDays(1)
        RaceDatabase.getInstance(context).raceDao().insert(RaceHasStepsDatabaseModel(
            RaceDatabaseModel("monza", "Italian GP", "2030", "1", start, start.plusDays(2), null, null, null, RaceType.F1, null, "IT", null, null),
            listOf(RaceStepDatabaseModel("monza-race", "Race", null, start, null, null, null, StepType.RACE, null, null, null, null,
                false, listOf(), true, false, "monza"))))

        context.sendBroadcast(Intent(context, NotifyAlarmReceiver::class.java)
            .putExtra(context.getString(R.string.key_extra_race_id), "monza")
            .putExtra(context.getString(R.string.key_extra_race_step_id), "monza-race")
            .putExtra(context.getString(R.string.key_extra_scheduled_method), "exact"))
        ShadowLooper.idleMainLooper()
        // The delivery runs on Dispatchers.IO: wait for it to post.
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(manager).size() == 0 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val posted = shadowOf(manager).activeNotifications.single()
        assertEquals("race_monza_step_monza-race", posted.tag)
        val notification = posted.notification
        assertEquals("nextgp_event_notification", notification.channelId)
        assertEquals("Formula 1 - Italian GP", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        val text = notification.extras.getString(NotificationCompat.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith(context.getString(R.string.step_type_race)))
        assertTrue(text, text.contains(context.getString(R.string.futur_date_tomorrow).lowercase()))
    }
}
