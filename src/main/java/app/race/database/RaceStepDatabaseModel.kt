package app.race.database

import app.domain.StepType
import java.time.OffsetDateTime

/**
 * Stored race step. Times, index and weather may be null, and raceId is the only field that can be
 * reassigned after construction.
 */
data class RaceStepDatabaseModel(
    val id: String,
    val title: String,
    val subtitle: String?,
    val start: OffsetDateTime?,
    val startLocal: OffsetDateTime?,
    val end: OffsetDateTime?,
    val endLocal: OffsetDateTime?,
    val type: StepType,
    val index: Int?,
    val weatherCondition: String?,
    val weatherIcon: String?,
    val weatherRainProbability: Float?,
    val hasSummary: Boolean,
    val channels: List<String>,
    val hasTime: Boolean,
    val isNightEvent: Boolean,
    var raceId: String
)
