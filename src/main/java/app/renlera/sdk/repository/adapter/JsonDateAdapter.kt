/*
 * Moshi adapter that turns a LocalDateTime into an ISO local date-time string and back.
 */
package app.renlera.sdk.repository.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import app.util.time.DateFormats

class JsonDateAdapter {
    @FromJson
    fun fromJson(jsonDate: String): LocalDateTime? {
        return try {
            LocalDateTime.parse(jsonDate, DateFormats.isoLocalDateTime)
        } catch (e: Exception) {
            // A malformed or unparseable string gives null instead of an exception.
            null
        }
    }

    @ToJson
    fun toJson(date: LocalDateTime): String {
        return DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(date)
    }
}
