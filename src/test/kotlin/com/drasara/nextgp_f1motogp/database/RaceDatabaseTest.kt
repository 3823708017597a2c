/*
 * Checks the app's database under a plain platform Application. The race and standing DAOs must
 * read rows back through their time, type and season filters. A database file left at schema
 * version 4 must open with its rows kept and the newer columns defaulted. Each test closes and
 * clears RaceDatabase.INSTANCE, so the next one opens the database again for its own application.
 */
package com.drasara.nextgp_f1motogp.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import app.domain.RaceType
import app.domain.StandingType
import app.domain.StepType
import app.race.database.RaceDatabaseModel
import app.race.database.RaceHasStepsDatabaseModel
import app.race.database.RaceStepDatabaseModel
import app.race.database.StandingDatabaseModel
import app.race.database.StandingEntryDatabaseModel
import data.warmUpDatabase
import java.time.LocalDateTime
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RaceDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun closeDatabase() {
        RaceDatabase.INSTANCE?.close()
        RaceDatabase.INSTANCE = null
    }

    /**
     * A race of the given type running from start to two days later, with one RACE step at its end
     * carrying one channel.
     */
    private fun race(id: String, type: RaceType, start: OffsetDateTime) = RaceHasStepsDatabaseModel(
        RaceDatabaseModel(id, "GP $id", "2030", "1", start, start.plusDays(2), null, 1.5f, null, type, null, "IT", null, null),
        listOf(RaceStepDatabaseModel("$id-race", "Race", null, start.plusDays(2), null, null, null, StepType.RACE, 1, null, null, null,
            false, listOf(RaceStepChannelDatabaseModel("IT", "Sky", "SKY")), true, false, ""))
    )

    @Test
    fun racesAndStandingsAreReadBackWithTheQueryFilters() = runBlocking {
        val now = OffsetDateTime.now()
        val dao = RaceDatabase.getInstance(context).raceDao()
        // Three races: an F1 race 30 days ago, an F1 race in 3 days and a MotoGP race tomorrow.
        dao.insert(race("past", RaceType.F1, now.minusDays(30)), race("next", RaceType.F1, now.plusDays(3)),
            race("moto", RaceType.MOTOGP, now.plusDays(1)))

        // Only "next" passes both filters: "past" lies a month back and "moto" is not F1.
        val next = dao.findNextRacesWithSteps(arrayOf(RaceType.F1), LocalDateTime.now(), 10)
        assertEquals(listOf("next"), next.map { it.race.id })
        assertEquals("SKY", next[0].raceSteps.single().channels.single().channelCode)
        // The flow covers both types and lists "moto", a day away, before "next", three days away.
        assertEquals(listOf("moto", "next"),
            dao.getRacesWithStepsFlow(LocalDateTime.now(), arrayOf(RaceType.F1, RaceType.MOTOGP)).first().map { it.race.id })

        // Removing the F1 races takes their steps with them.
        dao.deleteByTypes(listOf(RaceType.F1))
        assertNull(dao.findRaceById("next"))
        // The MotoGP race is untouched, its step included.
        assertEquals(1, dao.findRaceById("moto")!!.raceSteps.size)

        val standings = RaceDatabase.getInstance(context).standingDao()
        // Two F1 driver standings, seasons 2029 and 2030; only 2030 gets an entry.
        standings.insertStandings(StandingDatabaseModel("f1-2029", RaceType.F1, StandingType.DRIVER, 2029, null),
            StandingDatabaseModel("f1-2030", RaceType.F1, StandingType.DRIVER, 2030, null))
        standings.insertEntries(StandingEntryDatabaseModel(0, "Team", "Driver", "IT", null, 1, 3, 75f, null, null, 2, 3, null, null, "f1-2030"))
        val newest = standings.loadStandingForWidget(RaceType.F1, StandingType.DRIVER, 5)!!
        // The widget query returns the later season's standing, 2030, together with its entry.
        assertEquals("f1-2030", newest.standing.id)
        assertEquals("Driver", newest.entries.single().name)
        // No TEAM standing was stored, so the query gives null.
        assertNull(standings.loadStandingForWidget(RaceType.F1, StandingType.TEAM, 5))
        assertEquals(2, standings.observeStandingsForWidget().first().size)
    }

    @Test
    fun migrationFromVersion4KeepsRows() = runBlocking {
        // Writes a version 4 file by hand, at the database's path, before anything opens it.
        val file = context.getDatabasePath("race_database")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE `RaceDatabaseModel` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `index` TEXT NOT NULL, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `timezone` TEXT, `latitude` REAL, `longitude` REAL, `type` TEXT NOT NULL, `trackName` TEXT, `countryCode` TEXT, `countryName` TEXT, `cityName` TEXT, PRIMARY KEY(`id`))")
            execSQL("CREATE TABLE `RaceStepDatabaseModel` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `start` TEXT, `end` TEXT, `type` TEXT NOT NULL, `index` INTEGER, `raceId` TEXT NOT NULL, `startLocal` TEXT, `weatherIcon` TEXT, `hasTime` INTEGER NOT NULL DEFAULT 1, `isNightEvent` INTEGER NOT NULL DEFAULT 0, `weatherCondition` TEXT, `endLocal` TEXT, `weatherRainProbability` REAL, `channels` TEXT NOT NULL DEFAULT '[]', PRIMARY KEY(`id`), FOREIGN KEY(`raceId`) REFERENCES `RaceDatabaseModel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            execSQL("CREATE INDEX `index_RaceStepDatabaseModel_raceId` ON `RaceStepDatabaseModel` (`raceId`)")
            execSQL("INSERT INTO RaceDatabaseModel (id, title, `index`, start, `end`, type) VALUES ('r1', 'GP', '1', '2024-03-01T10:00Z', '2024-03-03T16:00Z', 'F1')")
            execSQL("INSERT INTO RaceStepDatabaseModel (id, title, start, type, raceId) VALUES ('s1', 'Race', '2024-03-03T15:00Z', 'RACE', 'r1')")
            // Setting version stores it in the file's user_version, the number a schema upgrade
            // starts from.
            version = 4
            close()
        }

        warmUpDatabase(context)

        val race = RaceDatabase.getInstance(context).raceDao().findRaceById("r1")!!
        // The season column, absent in version 4, reads back empty.
        assertEquals("", race.race.season)
        val step = race.raceSteps.single()
        assertEquals("s1", step.id)
        assertFalse(step.hasSummary)
        // The channels column's '[]' default reads back as an empty list.
        assertEquals(emptyList<RaceStepChannelDatabaseModel>(), step.channels)
        // The standings query runs on the upgraded file and finds nothing.
        assertNull(RaceDatabase.getInstance(context).standingDao().loadStandingForWidget(RaceType.F1, StandingType.DRIVER, 1))
    }
}
