package com.drasara.nextgp_f1motogp.database

import androidx.room.TypeConverter
import com.drasara.nextgp_f1motogp.domain.RaceStepType

/**
 * Stored by name, so renaming a constant makes valueOf throw on old rows.
 */
object RaceStepTypeConverter {
    @TypeConverter
    fun toRaceStepType(value: String): RaceStepType = RaceStepType.valueOf(value)

    @TypeConverter
    fun fromRaceStepType(value: RaceStepType): String = value.name
}
