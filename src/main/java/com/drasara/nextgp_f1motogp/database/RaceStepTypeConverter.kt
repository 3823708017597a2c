/*
 * Stores a StepType as its enum name and reads it back.
 */
package com.drasara.nextgp_f1motogp.database

import androidx.room.TypeConverter
import app.domain.StepType

object StepTypeConverter {
    @TypeConverter
    fun toStepType(value: String): StepType = StepType.valueOf(value)

    @TypeConverter
    fun fromStepType(value: StepType): String = value.name
}
