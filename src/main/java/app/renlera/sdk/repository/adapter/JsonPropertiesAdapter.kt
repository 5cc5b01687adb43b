/*
 * Moshi adapter that writes a string-keyed map of mixed values as one flat JSON object. Reading is
 * not supported, because fromJson returns null for every input. Each value's runtime type selects
 * the writer call: Date and LocalDateTime become ISO strings, null stays an explicit JSON null,
 * and plain primitives and strings are written as they are. Null serialization is switched on only
 * while the object is being written.
 */
package app.renlera.sdk.repository.adapter

import android.util.Log
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.LocalDateTime
import app.util.time.DateFormats
import java.util.Calendar
import java.util.Date

open class JsonPropertiesAdapter {
    @FromJson
    fun fromJson(json: String): HashMap<String, Any?>? {
        return null
    }

    @ToJson
    fun toJson(writer: JsonWriter, properties: HashMap<String, Any?>?) {
        // Without this, null entries would be dropped, whereas here they come out as "key": null.
        writer.setSerializeNulls(true)
        writer.beginObject()
        try {
            // A null map still produces an empty object, {}.
            if (properties != null) {
                properties.entries.forEach { property ->
                    when (val value = property.value) {
                        null -> {
                            writer.name(property.key).nullValue()
                        }
                        is Date -> {
                            // The Date is wrapped in a Calendar for the device's default time
                            // zone, so the written offset depends on that device setting.
                            writer
                                .name(property.key)
                                .value(
                                    DateFormats.isoZonedDateTime.format(
                                        DateTimeUtils.toZonedDateTime(
                                            Calendar.getInstance().apply {
                                                time = value
                                            },
                                        ),
                                    ),
                                )
                        }
                        is LocalDateTime -> {
                            writer
                                .name(property.key)
                                .value(DateFormats.isoLocalDateTime.format(value))
                        }
                        is String -> {
                            writer.name(property.key).value(value)
                        }
                        is Long -> {
                            writer.name(property.key).value(value)
                        }
                        is Double -> {
                            writer.name(property.key).value(value)
                        }
                        is Float -> {
                            writer.name(property.key).value(value)
                        }
                        is Int -> {
                            writer.name(property.key).value(value)
                        }
                        is Boolean -> {
                            writer.name(property.key).value(value)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A failing property stops the remaining ones; the object is still closed.
            Log.d("VisitorPropertyAdapter", "error  : " + e.localizedMessage)
        } finally {
            writer.endObject()
            // This is set to false unconditionally, not restored to whatever the writer had
            // before.
            writer.setSerializeNulls(false)
        }
    }
}
