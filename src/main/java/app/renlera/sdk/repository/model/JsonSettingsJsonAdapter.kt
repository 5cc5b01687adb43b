/*
 * Converts JsonSettings to and from a JSON object with Moshi. fromJson walks the object's keys,
 * matches each one against nameOptions, and hands its value to the matching field adapter. toJson
 * writes both keys in a fixed order through the same adapters.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JsonSettingsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JsonSettings>() {
    /**
     * The key order sets the indices that selectName returns: 0 is debug_log_level and 1 is
     * sentry_log_enabled.
     */
    private val nameOptions: JsonReader.Options = JsonReader.Options.of("debug_log_level", "sentry_log_enabled")

    private val debugLogLevelAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "debugLogLevel")

    private val sentryLogEnabledAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "sentryLogEnabled")

    /**
     * The capacity of 34 is the exact length of GeneratedJsonAdapter(JsonSettings): 21 + 12 + 1.
     */
    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(").append("JsonSettings").append(')')
        }

    override fun fromJson(reader: JsonReader): JsonSettings {
        var debugLogLevel: String? = null
        // A key missing from the input leaves its field null, and a repeated key overwrites the
        // earlier value.
        var sentryLogEnabled: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                0 -> debugLogLevel = debugLogLevelAdapter.fromJson(reader)
                1 -> sentryLogEnabled = sentryLogEnabledAdapter.fromJson(reader)
                -1 -> {
                    // A result of -1 means an unknown key, so both its name and its value are
                    // skipped to keep the loop on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return JsonSettings(
            debugLogLevel = debugLogLevel,
            sentryLogEnabled = sentryLogEnabled
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: JsonSettings?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("debug_log_level")
        debugLogLevelAdapter.toJson(writer, value.debugLogLevel)

        writer.name("sentry_log_enabled")
        sentryLogEnabledAdapter.toJson(writer, value.sentryLogEnabled)

        writer.endObject()
    }

}
