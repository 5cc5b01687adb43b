/*
 * Converts JsonTagSettings to and from a JSON object with Moshi, using one String adapter for both
 * position and format. fromJson reads keys in any order and skips unknown ones, while toJson
 * writes position and then format.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JsonTagSettingsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JsonTagSettings>() {
    /**
     * selectName returns 0 for position, 1 for format and -1 for any other key.
     */
    private val nameOptions: JsonReader.Options = JsonReader.Options.of("position", "format")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "position")

    /**
     * The capacity of 37 matches the length of GeneratedJsonAdapter(JsonTagSettings): 21 + 15 + 1.
     */
    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(").append("JsonTagSettings").append(')')
        }

    override fun fromJson(reader: JsonReader): JsonTagSettings {
        var position: String? = null
        var format: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                0 -> position = stringAdapter.fromJson(reader)
                1 -> format = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader on the next key,
                    // even when the value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return JsonTagSettings(
            position = position,
            format = format
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: JsonTagSettings?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("position")
        stringAdapter.toJson(writer, value.position)

        writer.name("format")
        stringAdapter.toJson(writer, value.format)

        writer.endObject()
    }

}
