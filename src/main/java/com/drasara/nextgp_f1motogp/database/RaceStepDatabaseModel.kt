/*
 * Holds one row of the races_steps table: a session of a race with optional start and end times,
 * weather details and a channel list, tied to its race through the indexed race_id column.
 */
package com.drasara.nextgp_f1motogp.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.drasara.nextgp_f1motogp.domain.RaceStepType
import java.time.OffsetDateTime

/**
 * Only the time, index and weather columns may be null, while hasTime and isNightEvent are always
 * stored; raceId is the single var, so it can be reassigned after the row object is built.
 */
@Entity(tableName = "races_steps")
data class RaceStepDatabaseModel(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "start") val start: OffsetDateTime?,
    @ColumnInfo(name = "start_local") val startLocal: OffsetDateTime?,
    @ColumnInfo(name = "end") val end: OffsetDateTime?,
    @ColumnInfo(name = "end_local") val endLocal: OffsetDateTime?,
    @ColumnInfo(name = "type") val type: RaceStepType,
    @ColumnInfo(name = "index") val index: Int?,
    @ColumnInfo(name = "weather_condition") val weatherCondition: String?,
    @ColumnInfo(name = "weather_icon") val weatherIcon: String?,
    @ColumnInfo(name = "weather_rain_probability") val weatherRainProbability: Float?,
    @ColumnInfo(name = "channels") val channels: List<RaceStepChannelDatabaseModel>,
    @ColumnInfo(name = "has_time") val hasTime: Boolean,
    @ColumnInfo(name = "is_night_event") val isNightEvent: Boolean,
    @ColumnInfo(name = "race_id", index = true) var raceId: String,
)
