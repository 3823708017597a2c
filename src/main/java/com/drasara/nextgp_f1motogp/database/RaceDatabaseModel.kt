/*
 * Defines the stored form of one race as a row in race_table, keyed by its string id.
 */
package com.drasara.nextgp_f1motogp.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.drasara.nextgp_f1motogp.domain.RaceType
import java.time.OffsetDateTime

/**
 * Only timezone, latitude and longitude may be null, and a DAO insert with an existing id replaces
 * the row.
 */
@Entity(tableName = "race_table")
data class RaceDatabaseModel(
    @PrimaryKey
    val id: String,
    val title: String,
    val index: String,
    val start: OffsetDateTime,
    val end: OffsetDateTime,
    val timezone: String?,
    val latitude: Float?,
    val longitude: Float?,
    val type: RaceType,
    val trackName: String,
    val countryCode: String,
    val countryName: String,
    val cityName: String
)
