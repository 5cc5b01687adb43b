/*
 * Moshi adapter that maps ZonedDateTime to and from a string, using DateFormats.isoZonedDateTime
 * in both directions.
 */
package app.renlera.sdk.repository.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.ZonedDateTime
import app.util.time.DateFormats

class JsonZonedDateAdapter {
    @FromJson
    fun fromJson(jsonDate: String): ZonedDateTime? {
        // A malformed string throws here instead of returning null as the LocalDateTime adapter
        // does.
        return ZonedDateTime.parse(jsonDate, DateFormats.isoZonedDateTime)
    }

    @ToJson
    fun toJson(zonedDateTime: ZonedDateTime): String {
        return DateFormats.isoZonedDateTime.format(zonedDateTime)
    }
}
