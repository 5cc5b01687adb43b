/*
 * Reads and writes JsonLiveResponseMessageEnd as a JSON object with keys sid, room_id, type and
 * payload. fromJson sends each string key's value to one shared string adapter and the payload to
 * its own adapter, and skips unknown keys. It builds the object only after endObject. A JSON null
 * fails at its key, and an absent key fails once the whole object has been read. toJson writes the
 * four keys in that same order.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JsonLiveResponseMessageEndJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JsonLiveResponseMessageEnd>() {

    /**
     * The index order here, sid 0 through payload 3, must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sid", "room_id", "type", "payload")
    /**
     * One adapter serves sid, room_id and type, since all three are plain strings; its nullable
     * type lets a JSON null reach the unexpectedNull checks.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "sid")
    private val payloadAdapter: JsonAdapter<JsonLiveMessagePayloadEnd> = moshi.adapter(JsonLiveMessagePayloadEnd::class.java, emptySet(), "payload")

    /**
     * The capacity of 48 is the exact text length: 21 for the prefix, 26 for the type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(48) { append("GeneratedJsonAdapter(JsonLiveResponseMessageEnd)") }

    override fun fromJson(reader: JsonReader): JsonLiveResponseMessageEnd? {
        var sidValue: String? = null
        var roomIdValue: String? = null
        var typeValue: String? = null
        var payloadValue: JsonLiveMessagePayloadEnd? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sidValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid", reader)
                1 -> roomIdValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roomId", "room_id", reader)
                2 -> typeValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                3 -> payloadValue = payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload", "payload", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return JsonLiveResponseMessageEnd(
            sid = sidValue ?: throw Util.missingProperty("sid", "sid", reader),
            roomId = roomIdValue ?: throw Util.missingProperty("roomId", "room_id", reader),
            type = typeValue ?: throw Util.missingProperty("type", "type", reader),
            payload = payloadValue ?: throw Util.missingProperty("payload", "payload", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: JsonLiveResponseMessageEnd?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.apply {
            beginObject()
            writer.name("sid")
            stringAdapter.toJson(writer, value_.sid)
            writer.name("room_id")
            stringAdapter.toJson(writer, value_.roomId)
            writer.name("type")
            stringAdapter.toJson(writer, value_.type)
            writer.name("payload")
            payloadAdapter.toJson(writer, value_.payload)
            endObject()
        }
    }
}
