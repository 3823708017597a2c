/*
 * One race row keyed by id. Its steps refer to it through their raceId column, and season's
 * declared default matches the one the migration adds.
 */
package app.race.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.domain.RaceType
import java.time.OffsetDateTime

@Entity
data class RaceDatabaseModel(
    @PrimaryKey val id: String,
    val title: String,
    @ColumnInfo(defaultValue = "") val season: String,
    val index: String,
    val start: OffsetDateTime,
    val end: OffsetDateTime,
    val timezone: String?,
    val latitude: Float?,
    val longitude: Float?,
    val type: RaceType,
    val trackName: String?,
    val countryCode: String?,
    val countryName: String?,
    val cityName: String?
)
