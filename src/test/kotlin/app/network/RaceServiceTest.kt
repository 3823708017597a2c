/*
 * Checks that the Retrofit API object parses the stub server's JSON files into the app's race,
 * standing and summary types, and that a file missing a required key fails as a whole. Each test
 * starts the stub server first. In the first test, the race file gives the season and id used to
 * fetch that race's summaries, so those calls must stay in that order.
 */
package app.network

import com.squareup.moshi.JsonDataException
import com.drasara.nextgp_f1motogp.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** RaceService.api against the stand-in data server (stubs/serve.sh serving stubs/data). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RaceServiceTest {
    @Before
    fun startServer() = StubServer.start()

    @Test
    fun fetchesRacesStandingsAndSummaries(): Unit = runBlocking {
        val races = RaceService.api.fetchRaceFile("f1.json").await()
        assertEquals(listOf("f1-2026-21", "f1-2026-22", "f1-2026-23", "f1-2026-24"), races.map { it.id })
        val race = races[1]
        assertEquals("F1", race.type)
        assertEquals(24.47f, race.latitude)
        // The last step is the race session, as the type list checked next shows; the fields below
        // are read from it.
        val step = race.steps.last()
        assertEquals(listOf("PRACTICE", "PRACTICE", "QUALIFYING", "RACE"), race.steps.map { it.type })
        assertEquals("2026-12-06T17:00:00+04:00", step.startLocal)
        // A null index is accepted here, unlike the missing required id in the second test.
        assertNull(step.index)
        assertEquals("Canal+", step.channels!![2].channelName)
        assertTrue(step.hasSummary)

        val standing = RaceService.api.fetchStandings("motogp").await().single()
        assertEquals("DRIVER", standing.type)
        assertNull(standing.serie)
        val second = standing.entries[1]
        assertEquals(2, second.position)
        assertEquals(-47f, second.diff)

        val summaries = RaceService.api.fetchRaceSummaries("f1", race.season, race.id).await()
        // The second summary carries the id of the race's last step, which is how a summary is
        // matched to its session.
        assertEquals(step.id, summaries[1].id)
        assertNull(summaries[1].results.last().time)
    }

    @Test
    fun aFileWithoutARequiredKeyFailsWhole() {
        // Moshi raises JsonDataException on the first missing required key, so one bad record
        // fails the whole list instead of being skipped.
        val e = assertThrows(JsonDataException::class.java) {
            runBlocking { RaceService.api.fetchRaceFile("standings/f1.json").await() }
        }
        assertTrue(e.message!!.startsWith("Required value 'id' missing"))
    }
}
