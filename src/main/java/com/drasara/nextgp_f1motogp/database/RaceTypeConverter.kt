/*
 * Stores a RaceType as its enum name and reads it back.
 */
package com.drasara.nextgp_f1motogp.database

import androidx.room.TypeConverter
import app.domain.RaceType

object RaceTypeConverter {
    @TypeConverter
    fun toRaceType(value: String): RaceType = RaceType.valueOf(value)

    @TypeConverter
    fun fromRaceType(value: RaceType): String = value.name
}
