/*
 * Runs the real sync against the stub server, then reads the stored rows back through the DAO, the
 * race repository and the standings loader. Each test resets the process singletons and brings the
 * network online before any sync, so no database or store carries over between tests. storedRaces
 * gives the reference set that repository results are compared with. The last test checks that a
 * sync which fails part way leaves that set unchanged.
 */
package app.prefs

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.domain.RaceType
import app.domain.StandingType
import app.race.startOnline
import com.drasara.nextgp_f1motogp.database.RaceDatabase
import com.drasara.nextgp_f1motogp.resetProcessSingletons
import java.time.LocalDateTime
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** The sync against the stand-in data server, read back through the repositories. */
@RunWith(RobolectricTestRunner::class)
class RaceDataSyncTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each use looks the instance up again after the singletons were reset.
     */
    private val sync get() = RaceDataSync.get(context)

    @Before
    fun setUp() {
        resetProcessSingletons()
        startOnline(context)
    }

    /**
     * Every race type and a time ten years back is how these tests list all the races the sync
     * stored.
     */
    private suspend fun storedRaces() = RaceDatabase.getInstance(context).raceDao()
        .getRacesWithStepsToNotify(RaceType.entries.toTypedArray(), LocalDateTime.now().minusYears(10))

    @Test
    fun syncFillsTheDatabaseAndTheRepositoryReadsItBack() = runBlocking {
        sync.refreshData(context)
        val rows = storedRaces()
        assertEquals(setOf(RaceType.F1, RaceType.MOTOGP), rows.map { it.race.type }.toSet())

        // Only races still to come, of the sports asked for, in date order.
        val now = OffsetDateTime.now()
        // Asks for up to 20 next F1 races. The expected set is built from the stored rows by the
        // same rule, so the check holds whatever the current date is.
        val next = RaceRepository.DEFAULT_PREFS.get(context).findNextRaces(arrayOf(RaceType.F1), 20)
        val expected = rows.filter { it.race.type == RaceType.F1 && it.race.end.isAfter(now) }.map { it.race.id }.toSet()
        assertEquals(expected, next.map { it.race.id }.toSet())
        assertTrue(next.all { it.race.type == RaceType.F1 && it.race.end.isAfter(now) })
        // Comparing with the sorted copy checks that end times come in ascending order.
        assertEquals(next.map { it.race.end }.sorted(), next.map { it.race.end })

        val standing = StandingsWidgetLoader.get(context).loadStanding(RaceType.MOTOGP, StandingType.DRIVER, 1)!!
        assertEquals(RaceType.MOTOGP, standing.sport)
        // Positions must run from 1 without gaps. For example, three entries must read 1, 2, 3.
        assertEquals((1..standing.entries.size).toList(), standing.entries.map { it.position })
    }

    @Test
    fun theScheduleShowsPastRacesOnlyWhenAskedAndOnlyOfEnabledSports() = runBlocking {
        sync.refreshData(context)
        val repository = RaceRepository.DEFAULT_PREFS.get(context)
        // Each call collects the first list ReloadRacesFlow emits for now, so it reflects the
        // preferences set just before the call.
        val schedule = suspend { flow { ReloadRacesFlow(repository, context)(this, LocalDateTime.now()) }.first() }
        PreferencesStore.get(context).setRaceEnabled(RaceType.MOTOGP, false)
        val upcoming = schedule()
        assertTrue(upcoming.isNotEmpty() && upcoming.all { it.type == RaceType.F1 && it.end.isAfter(OffsetDateTime.now()) })
        // Written straight to the preference key with commit, so the value is stored before the
        // next schedule read.
        PreferencesStore.get(context).preferences.edit().putBoolean("showPastEvents", true).commit()
        val all = schedule()
        // With past events shown, the list is every stored F1 race in stored order. MotoGP stays
        // out because it was disabled.
        assertEquals(storedRaces().filter { it.race.type == RaceType.F1 }.map { it.race.id }, all.map { it.id })
        assertTrue(all.size > upcoming.size)
    }

    @Test
    fun aFailedFetchLeavesTheStoredRaces() = runBlocking {
        sync.refreshData(context)
        val before = storedRaces()
        // The server has no file for Formula E: the fetch fails and nothing is deleted.
        PreferencesStore.get(context).setRaceEnabled(RaceType.FE, true)
        assertThrows(HttpException::class.java) {
            // With rethrow set, the HttpException from the missing file reaches the caller, which
            // lets the test assert it.
            runBlocking { sync.refreshData(context, rethrow = true, types = listOf(RaceType.F1, RaceType.FE)) }
        }
        assertEquals(before, storedRaces())
    }
}
