package com.drasara.nextgp_f1motogp.database

import androidx.room.TypeConverter
import java.time.OffsetDateTime

object OffsetDateTimeConverter {
    /**
     * Handles conversion from a string representation (ISO 8601) to an OffsetDateTime
     */
    @TypeConverter
    fun toDate(dateString: String?): OffsetDateTime? {
        return if (dateString == null) {
            null
        } else {
            // Throws DateTimeParseException unless the text carries an offset, such as
            // 2024-03-02T15:00+01:00.
            OffsetDateTime.parse(dateString)
        }
    }

    /**
     * Handles conversion from an OffsetDateTime to a string representation (ISO 8601)
     */
    @TypeConverter
    fun toDateString(date: OffsetDateTime?): String? {
        // The text keeps the offset, so toDate gives back the same instant and offset.
        return date?.toString()
    }
}
