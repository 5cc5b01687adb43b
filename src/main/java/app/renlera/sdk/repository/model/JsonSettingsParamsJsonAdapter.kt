/*
 * Converts JsonSettingsParams to and from a JSON object with Moshi. It reads keys in any order and
 * writes all three in a fixed order. Both color fields share one String adapter, so only two
 * delegate adapters are held.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JsonSettingsParamsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JsonSettingsParams>() {
    /**
     * The indices 0, 1 and 2 that selectName returns follow this order and drive the when branches
     * in fromJson.
     */
    private val nameOptions: JsonReader.Options =
        JsonReader.Options.of("response_background_color", "response_text_color", "whitemark")

    /**
     * This adapter is named for responseBackgroundColor, but it also reads and writes
     * response_text_color.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "responseBackgroundColor")

    private val whitemarkAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "whitemark")

    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(").append("JsonSettingsParams").append(')')
        }

    /**
     * An empty object yields all three fields as null, and beginObject fails if the next token is
     * not an object.
     */
    override fun fromJson(reader: JsonReader): JsonSettingsParams {
        var responseBackgroundColor: String? = null
        var responseTextColor: String? = null
        var whitemark: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                0 -> responseBackgroundColor = stringAdapter.fromJson(reader)
                1 -> responseTextColor = stringAdapter.fromJson(reader)
                2 -> whitemark = whitemarkAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return JsonSettingsParams(
            responseBackgroundColor = responseBackgroundColor,
            responseTextColor = responseTextColor,
            whitemark = whitemark
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: JsonSettingsParams?,
    ) {
        // A null value is rejected here, so callers that need null output must wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("response_background_color")
        stringAdapter.toJson(writer, value.responseBackgroundColor)

        writer.name("response_text_color")
        stringAdapter.toJson(writer, value.responseTextColor)

        writer.name("whitemark")
        whitemarkAdapter.toJson(writer, value.whitemark)

        writer.endObject()
    }

}
