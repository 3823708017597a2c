/*
 * Lets Room keep a step's channel list in one text column by turning it into a JSON array string
 * and back.
 */
package com.drasara.nextgp_f1motogp.database

import androidx.room.TypeConverter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object RaceStepChannelTypeConverter {
    /**
     * Throws if the stored text is not valid JSON for this list.
     */
    @TypeConverter
    fun toRaceStepChannelModel(value: String): List<RaceStepChannelDatabaseModel> = Json.decodeFromString(value)

    @TypeConverter
    fun fromRaceStepChannelModel(value: List<RaceStepChannelDatabaseModel>): String = Json.encodeToString(value)
}
