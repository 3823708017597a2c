/*
 * Calls the settings rows' change handlers directly, without any screen, and checks what lands in
 * the preferences store, WorkManager, the database and AppCompat's night mode. Handlers run on an
 * Unconfined scope, so their coroutines start on the calling thread, and much of their work is
 * done when the call returns. Work posted to the main looper or to WorkManager is awaited with
 * waitFor. Singletons are reset before each test, so stored settings do not leak from one test to
 * the next.
 */
package app.settings2

import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.material3.SnackbarHostState
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer
import app.calendar.ui.WeatherAlertLevel
import app.domain.BackgroundRefreshFrequency
import app.domain.ChannelLabel
import app.domain.RaceType
import app.domain.StandingType
import app.domain.StepType
import app.domain.SystemTheme
import app.prefs.PreferencesStore
import app.prefs.RaceDataSync
import app.prefs.StandingsWidgetLoader
import app.race.startOnline
import app.ui3.ViewModelActionHandler
import app.ui5.ItemSelection
import com.drasara.nextgp_f1motogp.database.RaceDatabase
import com.drasara.nextgp_f1motogp.resetProcessSingletons
import dialogs.DialogEvent
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** What the settings rows' handlers do to the stores. */
@RunWith(RobolectricTestRunner::class)
class SettingsStoresTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each read picks up the store recreated after the reset.
     */
    private val store get() = PreferencesStore.get(context)
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @Before
    fun setUp() = resetProcessSingletons()

    /**
     * Makes up to 50 tries: idle the main looper, check the condition, and otherwise sleep 100 ms.
     * That is about five seconds before the assertion fails, and any stops at the first success.
     */
    private fun waitFor(condition: () -> Boolean) = assertTrue((1..50).any {
        shadowOf(Looper.getMainLooper()).idle()
        condition() || run { Thread.sleep(100); false }
    })

    @Test
    fun refreshFrequencyRowReschedulesTheWorkWithTheNewInterval() {
        // Initializes WorkManager through App Startup, so the getInstance calls below return a
        // usable instance.
        AppInitializer.getInstance(context).initializeComponent(WorkManagerInitializer::class.java)
        // Reads the repeat interval of the single unique periodic work, or null while none is
        // enqueued.
        val interval = {
            WorkManager.getInstance(context).getWorkInfosForUniqueWork("RefreshDataWorker").get()
                .singleOrNull()?.periodicityInfo?.repeatIntervalMillis
        }
        val onChange = ViewModelActionHandler(scope, store, 2)
        onChange(BackgroundRefreshFrequency.EVERY_6_HOURS)
        // Six hours is 21,600,000 ms. Waiting on the enqueued interval proves the work was
        // rescheduled, not only that the setting was saved.
        waitFor { interval() == TimeUnit.HOURS.toMillis(6) }
        assertEquals(BackgroundRefreshFrequency.EVERY_6_HOURS, store.loadSettings().backgroundRefreshFrequency)
        onChange(BackgroundRefreshFrequency.EVERY_2_DAYS)
        // Two days is 172,800,000 ms. The same unique name now holds the new interval.
        waitFor { interval() == TimeUnit.DAYS.toMillis(2) }
    }

    @Test
    fun turningASportOffRemovesItsRacesAndStandings() = runBlocking {
        startOnline(context)
        RaceDataSync.get(context).refreshData(context)
        val sports = suspend {
            RaceDatabase.getInstance(context).raceDao()
                .getRacesWithStepsToNotify(RaceType.entries.toTypedArray(), LocalDateTime.now().minusYears(10))
                .map { it.race.type }.toSet()
        }
        assertEquals(setOf(RaceType.F1, RaceType.MOTOGP), sports())
        // Turning MotoGP off must remove its races and its standing at once, because the checks
        // below run with no wait.
        RaceDataSync.updateSeason(context, RaceType.MOTOGP, false)
        assertEquals(setOf(RaceType.F1), sports())
        assertNull(StandingsWidgetLoader.get(context).loadStanding(RaceType.MOTOGP, StandingType.DRIVER, 1))
        assertTrue(store.loadSettings().sportList.none { it.raceType == RaceType.MOTOGP && it.enabled })
    }

    @Test
    fun copyingASportsReminderSettingsGivesThemToTheSelectedSportsOnly() {
        store.setRaceNotificationEnabled(RaceType.F1, true)
        store.saveSelection(RaceType.F1, StepType.RACE, setOf(ChannelLabel.MINUTES_15, ChannelLabel.DAYS_1))
        val selected = listOf(ItemSelection(RaceType.MOTOGP, true), ItemSelection(RaceType.WEC, true))
        // No sport selected, or the dialog cancelled: nothing is copied.
        onCopyDialogEvent(DialogEvent(true), scope, emptyList(), SnackbarHostState(), context, store, RaceType.F1)
        // A cancelled dialog copies nothing even with sports selected. After this call and the
        // empty confirmed one, no sport but F1 has reminders.
        onCopyDialogEvent(DialogEvent(false), scope, selected, SnackbarHostState(), context, store, RaceType.F1)
        assertTrue(store.loadSettings().sportList.none { it.raceType != RaceType.F1 && it.enabledNotification })

        // Confirming copies F1's enabled flag and notification periods to each selected sport and
        // leaves other sports, such as Moto2, untouched.
        onCopyDialogEvent(DialogEvent(true), scope, selected, SnackbarHostState(), context, store, RaceType.F1)
        val sports = store.loadSettings().sportList.associateBy { it.raceType }
        for (target in listOf(RaceType.MOTOGP, RaceType.WEC)) {
            assertTrue(sports.getValue(target).enabledNotification)
            assertEquals(sports.getValue(RaceType.F1).notificationPeriods, sports.getValue(target).notificationPeriods)
        }
        assertTrue(!sports.getValue(RaceType.MOTO2).enabledNotification)
    }

    @Test
    fun aThemeChangeIsStoredAndSetsTheNightMode() {
        // The handler returned by WeatherAlertLevel both stores the theme and applies it through
        // AppCompatDelegate.
        val onChange = WeatherAlertLevel(scope, store, context, 15)
        onChange(SystemTheme.DARK)
        assertEquals(SystemTheme.DARK, store.loadSettings().systemTheme)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        onChange(SystemTheme.SYSTEM_DEFAULT)
        // SYSTEM_DEFAULT must map to following the system, as DARK maps to night mode always on.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }
}
