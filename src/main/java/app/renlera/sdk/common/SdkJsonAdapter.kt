/*
 * Converts Sdk to and from a two-key JSON object, using one shared String adapter for both values.
 * fromJson accepts the keys in any order and skips unknown ones, but throws when either value is
 * null or missing. toJson writes name and then version, and rejects a null Sdk.
 */
package app.renlera.sdk.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SdkJsonAdapter(moshi: Moshi) : JsonAdapter<Sdk?>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "version")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "name"
    )

    /**
     * The capacity of 25 is 21 for the prefix, plus 3 for Sdk, plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Sdk").append(')')
    }

    override fun fromJson(reader: JsonReader): Sdk {
        var name: String? = null
        var version: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // An explicit "version": null fails here at once, while an absent version key
                // fails only after the object ends.
                1 -> version = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("version", "version", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"name":"a"} is read without error, then fails here because version was never
        // assigned.
        return Sdk(
            name ?: throw Util.missingProperty("name", "name", reader),
            version ?: throw Util.missingProperty("version", "version", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Sdk?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
