/*
 * Checks the app-open counter and the daily summary notification against the app's database and
 * preferences. A plain platform Application is used so that the app's own start code does not run.
 * resetProcessSingletons after each test drops the stores and database tied to that test's
 * application, so the next test begins empty.
 */
package com.drasara.nextgp_f1motogp

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import app.domain.RaceType
import app.domain.StepType
import app.prefs.PreferencesStore
import app.race.database.RaceDatabaseModel
import app.race.database.RaceHasStepsDatabaseModel
import app.race.database.RaceStepDatabaseModel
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

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DailySummarySchedulerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = context.getSystemService(NotificationManager::class.java)

    @After
    fun reset() = resetProcessSingletons()

    private fun insertRace(id: String, start: OffsetDateTime) = runBlocking {
        RaceDatabase.getInstance(context).raceDao().insert(RaceHasStepsDatabaseModel(
            RaceDatabaseModel(id, "GP $id", "2030", "1", start, start.plusHours(2), null, null, null, RaceType.F1, null, "IT", null, null),
            listOf(RaceStepDatabaseModel("$id-race", "Race", null, start, null, null, null, StepType.RACE, null, null, null, null,
                false, listOf(), true, false, id))))
    }

    @Test
    fun anOpenIsCounted() {
        // Each open adds one, so two opens leave the count at 2 and the last-open time set.
        AppUsageTracker.recordAppOpen(context)
        AppUsageTracker.recordAppOpen(context)
        val preferences = PreferencesStore.get(context).preferences
        assertEquals(2, preferences.getInt(AppUsageTracker.KEY_OPEN_COUNT, 0))
        assertTrue(preferences.getLong(AppUsageTracker.KEY_LAST_OPEN, 0) > 0)
    }

    @Test
    fun theSummaryListsTodaysSessionsOnceADay() = runBlocking {
        // A session later today (or just now when the day is nearly over) of an enabled sport
        val now = OffsetDateTime.now()
        // At 23:00 or later, 30 minutes ahead could fall on tomorrow, so the start is now instead.
        // F1 is among the sports enabled by default.
        insertRace("today", if (now.hour < 23) now.plusMinutes(30) else now)
        DailySummaryScheduler.checkAndScheduleSummary(context)
        // The second call must not post again; single() below fails if there are two
        // notifications.
        DailySummaryScheduler.checkAndScheduleSummary(context)
        val posted = shadowOf(manager).activeNotifications.single()
        assertEquals(DailySummaryScheduler.NOTIFICATION_TAG, posted.tag)
        assertEquals("nextgp_event_notification", posted.notification.channelId)
        // The text joins the race title "GP today" and the step title "Race".
        assertTrue(posted.notification.extras.getString(NotificationCompat.EXTRA_TEXT)!!.contains("GP today: Race"))
    }

    @Test
    fun noSummaryOnADayWithoutSessions() = runBlocking {
        // Noon tomorrow is never today, whatever hour the test runs.
        insertRace("tomorrow", OffsetDateTime.now().plusDays(1).withHour(12))
        DailySummaryScheduler.checkAndScheduleSummary(context)
        assertEquals(0, shadowOf(manager).size())
    }
}
