/*
 * Room converter pair between Date and its Long millisecond value; null maps to null either way.
 */
package app.renlera.sdk.converter

import androidx.room.TypeConverter
import java.util.Date

/**
 * Stores dates as epoch milliseconds.
 */
class TimestampConverter {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time
}
