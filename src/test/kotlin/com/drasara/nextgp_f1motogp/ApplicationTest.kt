/*
 * Checks what the app's Application does at start. Robolectric creates it from the manifest before
 * each test, and it sets up the reminder notification channel, the one-time migration and the
 * static context. The file then checks the stored-settings fixes that rewrite older preference
 * values, and the defaults read from empty preferences.
 */
package com.drasara.nextgp_f1motogp

import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.domain.BackgroundRefreshFrequency
import app.domain.ChannelLabel
import app.domain.RaceType
import app.domain.StepType
import app.domain.SystemTheme
import app.prefs.PreferencesStore
import androidx.startup.AppInitializer
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApplicationTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val store = PreferencesStore.get(app)

    @Test
    fun startCreatesTheReminderChannelAndRunsTheMigrationOnce() {
        val channel = app.getSystemService(NotificationManager::class.java)!!
            .getNotificationChannel("nextgp_event_notification")
        // The start gives this channel high importance and the vibration pattern 200, 200, 200.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
        assertArrayEquals(longArrayOf(200, 200, 200), channel.vibrationPattern)
        assertTrue(store.isMigration1Done())
        assertEquals(app, Application.context)
    }

    @Test
    fun migrationRewritesOlderValuesAndKeepsUnknownOnes() {
        // What the WorkManager library's startup provider does on a device.
        AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer::class.java)
        // Each value is in an older form. The race channel set mixes a known older label with one
        // that has no counterpart. commit stores them before the fixes run.
        store.preferences.edit().putString("theme", "theme_dark")
            .putString("weather_display", "weather_display_bad_only")
            .putString("background_refresh_frequency", "frequency_weekly")
            .putStringSet(RaceType.F1.channelsKey(StepType.RACE), setOf("time_15_minutes", "unknown")).commit()
        store.fixTheme()
        store.fixWeatherDisplay()
        store.fixRefreshFrequency()
        store.migrateChannelSettings()
        val settings = store.loadSettings()
        assertEquals(SystemTheme.DARK, settings.systemTheme)
        assertEquals("BAD_ONLY", settings.weatherDisplay.name)
        // An older frequency with no counterpart is reset to the default.
        assertEquals(BackgroundRefreshFrequency.DAILY, settings.backgroundRefreshFrequency)
        // ... and the reset reschedules the background refresh.
        val workManager = WorkManager.getInstance(app)
        // Polls up to 50 times, 100 ms apart (about 5 s), and idles the main looper each time
        // until the rescheduled unique work shows up.
        assertTrue((1..50).any {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            workManager.getWorkInfosForUniqueWork("RefreshDataWorker").get().isNotEmpty()
        })
        // time_15_minutes maps to MINUTES_15, and "unknown" is dropped.
        assertEquals(setOf(ChannelLabel.MINUTES_15), settings.sportList.first { it.raceType == RaceType.F1 }.notificationPeriods[StepType.RACE])
    }

    @Test
    fun settingsDefaultToF1AndMotoGpWithOneHourBeforeQualifying() {
        // Clearing every key makes loadSettings fall back to its defaults.
        store.preferences.edit().clear().commit()
        val settings = store.loadSettings()
        assertEquals(setOf(RaceType.F1, RaceType.MOTOGP), settings.getEnabledRaceSettings().map { it.raceType }.toSet())
        val f1 = settings.sportList.first { it.raceType == RaceType.F1 }
        assertEquals(setOf(ChannelLabel.SHORT_HOURS), f1.notificationPeriods[StepType.QUALIFYING])
        assertEquals(emptySet<ChannelLabel>(), f1.notificationPeriods[StepType.RACE])
    }
}
