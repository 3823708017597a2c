package com.drasara.nextgp_f1motogp.worker.notify

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.domain.ChannelLabel
import app.domain.RaceType
import app.domain.StepType
import app.prefs.PreferencesStore
import app.prefs.RaceRepository
import app.race.syncSample
import app.settings2.onNotificationTimesChange
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.AbstractMap.SimpleEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** The settings walk of a new user registers the reminders that the settings screen shows. */
@RunWith(RobolectricTestRunner::class)
class NotifyAlarmManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun racesFifteenMinutesAndTheDefaultQualifyingHourAreRegisteredOnAFreshInstall() = runBlocking {
        // The sample's Abu Dhabi weekend (qualifying 19 December 2026) moves to two days from now.
        syncSample(context, ChronoUnit.DAYS.between(LocalDate.of(2026, 12, 17), LocalDate.now()))
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val store = PreferencesStore.get(context)
        // Settings -> Formula 1 -> Reminders on -> Race reminders: 15 minutes; nothing else stored.
        store.setRaceNotificationEnabled(RaceType.F1, true)
        val f1 = store.loadSettings().sportList.first { it.raceType == RaceType.F1 }
        onNotificationTimesChange(CoroutineScope(Dispatchers.Unconfined), store, f1,
            SimpleEntry(StepType.RACE, emptySet()), listOf(ChannelLabel.MINUTES_15))

        val now = System.currentTimeMillis()
        val expected = RaceRepository.DEFAULT_PREFS.get(context).getRacesToNotify(RaceType.entries.toTypedArray())
            .filter { it.type == RaceType.F1 }.flatMap { it.steps }
            .mapNotNull { step ->
                val before = mapOf(StepType.QUALIFYING to 60L, StepType.RACE to 15L)[step.type] ?: return@mapNotNull null
                step.start!!.minusMinutes(before).toEpochSecond() * 1000
            }.filter { it > now }.toSet()
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        val deadline = System.currentTimeMillis() + 10_000
        while (alarms.scheduledAlarms.size < expected.size && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(expected.size >= 2)
        assertEquals(expected, alarms.scheduledAlarms.map { it.triggerAtMs }.toSet())
    }
}
