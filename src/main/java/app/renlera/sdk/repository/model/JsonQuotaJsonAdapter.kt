/*
 * Converts JSON objects to and from JsonQuota with Moshi, treating only "mtu_exceeded" as
 * required. fromJson reads fields in any order and skips unknown names. It rejects a null or
 * missing mtu_exceeded, while mtu_period_start and tracking_enabled stay null when they are JSON
 * null or absent. The ZonedDateTime adapter is whatever the given Moshi instance resolves at
 * construction. toJson writes the three names in a fixed order and passes null optional values
 * straight to their adapters.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import org.threeten.bp.ZonedDateTime

/**
 * @see JsonQuota
 */
public class JsonQuotaJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JsonQuota>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mtu_exceeded", "mtu_period_start",
            "tracking_enabled")

    /**
     * The primitive boolean type is requested here, whereas trackingEnabled asks for the boxed
     * type so that a JSON null can come through as null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "mtuExceeded")

    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
            moshi.adapter(ZonedDateTime::class.java, emptySet(), "mtuPeriodStart")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "trackingEnabled")

    public override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("JsonQuota").append(')') }

    override fun fromJson(reader: JsonReader): JsonQuota {
        // This is nullable only so that fromJson can tell whether mtu_exceeded was seen before
        // building the result.
        var mtuExceeded: Boolean? = null
        var mtuPeriodStart: ZonedDateTime? = null
        var trackingEnabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> mtuExceeded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mtuExceeded",
                        "mtu_exceeded", reader)
                // There is no null check here: both a JSON null and an absent field leave the
                // value null, and a repeated name keeps the last value.
                1 -> mtuPeriodStart = zonedDateTimeAdapter.fromJson(reader)
                2 -> trackingEnabled = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For example, {"tracking_enabled":true} throws missingProperty for mtuExceeded, while
        // {"mtu_exceeded":false} yields JsonQuota(false, null, null).
        return JsonQuota(
            mtuExceeded = mtuExceeded ?: throw Util.missingProperty("mtuExceeded", "mtu_exceeded", reader),
            mtuPeriodStart = mtuPeriodStart,
            trackingEnabled = trackingEnabled
        )
    }

    override fun toJson(writer: JsonWriter, value_: JsonQuota?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mtu_exceeded")
        booleanAdapter.toJson(writer, value_.mtuExceeded)
        writer.name("mtu_period_start")
        zonedDateTimeAdapter.toJson(writer, value_.mtuPeriodStart)
        writer.name("tracking_enabled")
        nullableBooleanAdapter.toJson(writer, value_.trackingEnabled)
        writer.endObject()
    }
}
