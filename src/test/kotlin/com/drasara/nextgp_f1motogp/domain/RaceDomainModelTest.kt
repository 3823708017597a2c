package com.drasara.nextgp_f1motogp.domain

import app.domain.RaceAndNullableStepPair
import app.domain.RaceDomainModel
import app.domain.RaceStepChannelDomainModel
import app.domain.RaceStepDomainModel
import app.domain.RaceType
import app.domain.StepType
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.OffsetDateTime

class RaceDomainModelTest {
    private val now = OffsetDateTime.now().withNano(0)

    private fun step(id: String, type: StepType, start: OffsetDateTime, hasSummary: Boolean = false) = RaceStepDomainModel(
        id, "t", null, start, start, start.plusHours(1), null, true, type, 1, "500", "10d", 0.4f,
        listOf(RaceStepChannelDomainModel("FR", "Canal+", "canal")), false, hasSummary, "r1"
    )

    private val race = RaceDomainModel(
        "r1", "GP", "2025", "3", now.minusDays(2), now.plusDays(1), "Europe/Rome", 44.3f, 11.7f, RaceType.F1,
        "Imola", "IT", null, null,
        listOf(step("s1", StepType.RACE, now.minusDays(1), hasSummary = true), step("s2", StepType.RACE, now.minusMinutes(5)),
            step("s3", StepType.RACE, now.plusDays(1)))
    )

    /** The widgets keep their race and step as JSON through these serializers. */
    @Test
    fun widgetPairRoundTrip() {
        val pair = RaceAndNullableStepPair(race, race.steps[1])
        val json = Json.encodeToString(RaceAndNullableStepPair.serializer(), pair)
        assertEquals(pair, Json.decodeFromString(RaceAndNullableStepPair.serializer(), json))
        val noStep = RaceAndNullableStepPair(race, null)
        assertEquals(noStep, Json.decodeFromString(RaceAndNullableStepPair.serializer(), Json.encodeToString(RaceAndNullableStepPair.serializer(), noStep)))
    }

    /** Only the date counts: a race earlier today is still the first upcoming one. */
    @Test
    fun firstUpcomingIncludesEarlierToday() {
        val earlierToday = now.withHour(0).withMinute(1)
        val r = race.copy(steps = listOf(step("a", StepType.RACE, now.minusDays(1)), step("b", StepType.RACE, earlierToday)))
        assertEquals("b", r.findFirstUpcomingOfType(StepType.RACE)?.id)
    }
}
