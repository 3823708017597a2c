package com.drasara.nextgp_f1motogp.database

import androidx.room.TypeConverter
import java.time.LocalDateTime

/**
 * A null date stays null. Otherwise the text is ISO 8601, such as 2024-03-02T15:00, and seconds
 * are left out when zero.
 */
object LocalDateTimeConverter {
    /**
     * Handles conversion from a date-time to a string representation (ISO 8601)
     */
    @TypeConverter
    fun toDateString(date: LocalDateTime?): String? {
        return date?.toString()
    }
}
