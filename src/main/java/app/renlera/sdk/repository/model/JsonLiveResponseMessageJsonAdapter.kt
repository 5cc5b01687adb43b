/*
 * Converts JSON objects with three required string fields to and from JsonLiveResponseMessage
 * using Moshi's streaming reader and writer. fromJson reads names in any order, keeps each value
 * in a nullable local, skips unknown names, and builds the object only after endObject. It throws
 * if any field was absent or explicitly null. toJson writes the three fields in a fixed order
 * through one string adapter, which is resolved once from the Moshi instance at construction.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * @see JsonLiveResponseMessage
 */
public class JsonLiveResponseMessageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JsonLiveResponseMessage>() {
    /**
     * Option indices 0, 1 and 2 drive the when branches in fromJson, so reordering these names
     * would send values to the wrong locals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sid", "room_id", "type")

    /**
     * This one string adapter is reused for roomId and type as well as sid.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "sid")

    public override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("JsonLiveResponseMessage").append(')') }

    override fun fromJson(reader: JsonReader): JsonLiveResponseMessage {
        var sid: String? = null
        var roomId: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for any name not in options; for example, "room_id" gives 1.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here at once rather than being treated as an absent
                // field.
                0 -> sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid", reader)
                1 -> roomId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roomId", "room_id",
                        reader)
                2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
            }
        }
        reader.endObject()
        // A field that never appeared is still null here and throws missingProperty; if a name
        // repeats, the last value wins.
        return JsonLiveResponseMessage(
            sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
            roomId = roomId ?: throw Util.missingProperty("roomId", "room_id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: JsonLiveResponseMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sid")
        stringAdapter.toJson(writer, value_.sid)
        writer.name("room_id")
        stringAdapter.toJson(writer, value_.roomId)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
